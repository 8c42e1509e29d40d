package app.ui;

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
            process.procViewLayout.setVisibility(8);
            process.moduleLayout.setVisibility(0);
            process.infoLayout.setVisibility(0);
        } else {
            process.procViewLayout.setVisibility(0);
            process.moduleLayout.setVisibility(8);
            process.infoLayout.setVisibility(8);
        }
    }
}
