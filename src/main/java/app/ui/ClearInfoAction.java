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
        com.raltemex.axeron.Process process = this.process;
        switch (this.mode) {
            case 0:
                android.content.SharedPreferences.Editor removed =
                        process.coreEditor.remove("AxeronInfo");
                removed.apply();
                android.content.SharedPreferences.Editor removed2 =
                        process.coreEditor.remove("CoreInfo");
                removed2.apply();
                dialog.dismiss();
                return;
            default:
                process.handleIntent(process.launchIntent);
                dialog.dismiss();
        }
    }
}
