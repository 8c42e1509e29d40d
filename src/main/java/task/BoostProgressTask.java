package task;

import android.os.Handler;

import com.raltemex.axeron.service.LaunchService;

/**
 * Fills the overlay's progress bar one step every 10 ms up to the boost percentage, then stops
 * the service, which removes the overlay.
 */
public final class BoostProgressTask implements Runnable {
    public final LaunchService service;
    public final int target;
    public final int step;

    public BoostProgressTask(LaunchService service, int target, int step) {
        this.service = service;
        this.target = target;
        this.step = step;
    }

    @Override
    public final void run() {
        service.axeronProgressBar.setProgress(step);
        if (step < target) {
            new Handler().postDelayed(new BoostProgressTask(service, target, step + 1), 10);
        } else {
            service.stopSelf();
        }
    }
}
