package app.ui;

// Mode 0 clears the stored info, any other mode handles the launch intent; both close the dialog.
public final class ClearInfoAction {

    public final app.dialog.ToolsDialog dialog;
    public final com.raltemex.axeron.Process process;
    public final int mode;

    public ClearInfoAction(com.raltemex.axeron.Process process, app.dialog.ToolsDialog dialog, int mode) {
        this.mode = mode;
        this.process = process;
        this.dialog = dialog;
    }

    /**
     * Each removal is applied on its own. The dialog is dismissed in both modes, after the
     * preferences change or the intent is handled.
     */
    public final void execute() {
        switch (this.mode) {
            case 0:
                process.coreEditor.remove("AxeronInfo").apply();
                process.coreEditor.remove("CoreInfo").apply();
                dialog.dismiss();
                return;
            default:
                process.handleIntent(process.launchIntent);
                dialog.dismiss();
        }
    }
}
