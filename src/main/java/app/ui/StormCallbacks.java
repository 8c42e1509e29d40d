package app.ui;

import com.raltemex.axeron.Storm;

// Hands each output or error to the Storm executor.
public final class StormCallbacks implements app.shell.OutputCallback, app.shell.ErrorCallback {
    public final Storm storm;

    public StormCallbacks(Storm storm) {
        this.storm = storm;
    }

    /**
     * Output is queued as kind 1 and written as "response". Errors are queued as kind 0 and
     * written as "error".
     */
    @Override
    public void onOutput(String response) {
        Storm target = this.storm;
        target.executor.execute(new ResponseTask(target, response, 1));
    }

    @Override
    public void onError(String error) {
        Storm target = this.storm;
        target.executor.execute(new ResponseTask(target, error, 0));
    }
}
