/*
 * Starts the launch activity of the app named in the "pkg" extra, found through the package
 * manager, and stops without launching when the extra or a launchable app is missing.
 */
package com.raltemex.axeron.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FastLaunch extends Service {

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent
        if (intent == null) {
            return START_NOT_STICKY;
        }
        String s = intent.getStringExtra("pkg");
        if (s == null) {
            return START_NOT_STICKY;
        }

        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(s);
        if (launchIntent == null) {
            return START_NOT_STICKY;
        }
        startActivity(launchIntent);
        // Only a successful launch asks to be restarted.
        return START_STICKY;
    }

}
