package app.ui;

import android.view.View;

public final class ViewToggler {

    public final com.raltemex.axeron.Process process;

    public ViewToggler(com.raltemex.axeron.Process process) {
        this.process = process;
    }

    /**
     * 0 shows the module and info layouts and hides the process view. Any other value does the
     * reverse.
     */
    public final void setProgressVisible(int visibility) {
        com.raltemex.axeron.Process process = this.process;
        if (visibility == 0) {
            process.procViewLayout.setVisibility(View.GONE);
            process.moduleLayout.setVisibility(View.VISIBLE);
            process.infoLayout.setVisibility(View.VISIBLE);
        } else {
            process.procViewLayout.setVisibility(View.VISIBLE);
            process.moduleLayout.setVisibility(View.GONE);
            process.infoLayout.setVisibility(View.GONE);
        }
    }
}
