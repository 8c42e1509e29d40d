package androidx.fragment.app;

import com.raltemex.axeron.AxeronMain;

import app.process.ActionRunnable;

/**
 * Kind 7: AxeronMain's resume task. Measures the latency off the main thread, shows the
 * performance reading and runs again each second until the screen pauses.
 */
public final class for__2 implements Runnable {
    public final int kind;
    public final Object break__3;

    public for__2(int kind, Object activity) {
        this.kind = kind;
        this.break__3 = activity;
    }

    @Override
    public final void run() {
        AxeronMain activity = (AxeronMain) break__3;
        new Thread(activity.clickHandler).start();
        activity.runOnUiThread(new ActionRunnable(this, activity.deviceIdHelper.freeMemoryPercent()));
        activity.handler.postDelayed(this, 1000L);
    }
}
