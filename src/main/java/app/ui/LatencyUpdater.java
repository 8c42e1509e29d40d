package app.ui;

import com.raltemex.axeron.AxeronMain;

public final class LatencyUpdater implements Runnable {

    public final AxeronMain activity;
    public final long elapsedMs;

    public LatencyUpdater(AxeronMain activity, long elapsedMs) {
        this.activity = activity;
        this.elapsedMs = elapsedMs;
    }

    @Override
    public final void run() {
        this.activity.pings.setText(String.valueOf(this.elapsedMs));
    }
}
