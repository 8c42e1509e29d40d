package androidx.fragment.app;

import com.raltemex.axeron.AxeronMain;

import app.process.ActionRunnable;

/**
 * Kind 7: AxeronMain's resume task. Measures the latency off the main thread, shows the
 * performance reading and runs again each second until the screen pauses.
 */
public final class ResumeTask implements Runnable {
    public final int kind;
    public final AxeronMain activity;

    public ResumeTask(int kind, AxeronMain activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        new Thread(activity.latencyProbe).start();
        activity.runOnUiThread(new ActionRunnable(this, activity.deviceIdHelper.freeMemoryPercent()));
        activity.handler.postDelayed(this, 1000L);
    }
}
