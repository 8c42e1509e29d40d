/*
 * Shows a full-screen overlay with a boost percentage. onCreate builds the overlay view and its
 * window parameters. Each start with overlay permission weights three monitor readings into a
 * percentage, attaches the overlay once and posts a BoostProgressTask. onDestroy detaches the
 * overlay.
 */
package com.raltemex.axeron.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji2.text.CutoutMode;
import androidx.emoji2.text.IntTag;
import androidx.emoji2.text.implements__2;

import com.raltemex.axeron.R;

import task.BoostProgressTask;

public class LaunchService extends Service {
    public final IntTag cutoutApiLevel = new IntTag(Build.VERSION_CODES.P);
    public View overlayView;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Supplies the three readings weighted in onStartCommand.
     */
    public implements__2 boostMonitor;
    public ProgressBar progressBar;
    public ProgressBar axeronProgressBar;
    public TextView percentageText;
    public ConstraintLayout backgroundLayout;
    public LinearLayout infoLayout;

    @Override
    public final void onCreate() {
        super.onCreate();
        this.boostMonitor = new implements__2(this);
        this.getResources().getDimension(R.dimen._60sdp);
        this.getResources().getDimension(R.dimen._minus60sdp);

        // Inflate the launch overlay layout
        this.overlayView = LayoutInflater.from(this).inflate(R.layout.service_launch, null);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Add Param to Overlay
        layoutParams = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is the overlay window type from Android O on, and older
        // releases fall back to TYPE_PHONE.
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Not focusable, so key input keeps going to the app underneath while the overlay covers
        // the screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            CutoutMode.useShortEdges(layoutParams);
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        backgroundLayout = overlayView.findViewById(R.id.bg_launch);
        infoLayout = overlayView.findViewById(R.id.ll_info);
        progressBar = overlayView.findViewById(R.id.lProgressBar);
        axeronProgressBar = overlayView.findViewById(R.id.pg_axeron);
        percentageText = overlayView.findViewById(R.id.t_percentage);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Without overlay permission addView would fail, so such a start shows nothing.
        if (Settings.canDrawOverlays(this)) {
            // Weighted score from the monitor's three readings
            int cpuBoost = (int) (boostMonitor.freeMemoryPercent() * 0.45);
            double partialBoost = boostMonitor.batteryPercent() * 0.25 + cpuBoost;
            int totalBoost = (int) (boostMonitor.freeStoragePercent() * 0.3 + partialBoost);

            percentageText.setText("CPU & GPU Boosted " + totalBoost + "%");

            // A start while the overlay is showing only refreshes the text, since adding the same
            // view again would throw.
            if (!overlayView.isAttachedToWindow()) {
                windowManager.addView(overlayView, layoutParams);
                backgroundLayout.setVisibility(View.VISIBLE);

                // The task is handed the service and the computed total and runs 200 ms later on
                // this thread's looper.
                new Handler().postDelayed(new BoostProgressTask(this, totalBoost, 0), 200);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Guarded because removeView throws for a view that is not attached, as when no start ever
        // attached the overlay.
        if (overlayView != null && windowManager != null && overlayView.isAttachedToWindow()) {
            windowManager.removeView(overlayView);
        }
    }
}
