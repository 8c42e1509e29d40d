/*
 * One static GET helper. A new thread opens the connection and reads the body. Each result is
 * posted to a main-looper Handler, so both callbacks run on the UI thread.
 */
package app.shell;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL off the main thread and delivers, on the main thread, the body to the
 * OutputCallback or the failure to the ErrorCallback.
 */
public final class HttpRequest {

    public static void get(String url, OutputCallback output, ErrorCallback error) {
        // The handler is bound to the main looper, not to the caller's looper, so get can be
        // called from any thread.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try {
                    int code = connection.getResponseCode();
                    // A status of 400 or higher becomes an IOException, so it reaches the error
                    // callback instead of the output callback.
                    if (code >= 400) throw new java.io.IOException("HTTP " + code);
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        ScriptWriter.copy(in, bytes);
                        String body = ScriptWriter.text(bytes);
                        main.post(() -> output.onOutput(body));
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                main.post(() -> error.onError(e.toString()));
            }
        }).start();
    }
}
