package com.raltemex.axeron;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import app.shell.HttpRequest;
import app.ui.StormCallbacks;

/**
 * Started with a "url" extra, fetches it and writes the body to the file "response", or the
 * failure to "error", in the app's files folder. Stops once no request is left.
 */
public class Storm extends Service {
    public final AtomicInteger requestCount = new AtomicInteger();
    public final Executor executor = Executors.newSingleThreadExecutor();

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("url");
        if (url == null) {
            if (requestCount.get() == 0) stopSelf();
            return START_NOT_STICKY;
        }
        requestCount.incrementAndGet();
        StormCallbacks callbacks = new StormCallbacks(this);
        HttpRequest.get(url, callbacks, callbacks);
        return START_NOT_STICKY;
    }

    public final void writeFile(String payload, String name) {
        try (FileOutputStream out = new FileOutputStream(new java.io.File(getFilesDir(), name))) {
            out.write(payload.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
