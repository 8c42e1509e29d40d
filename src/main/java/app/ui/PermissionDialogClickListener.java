package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.base.BaseActivity;
import app.dialog.ToolsDialog;
import com.raltemex.axeron.AxeronMain;

public final class PermissionDialogClickListener implements View.OnClickListener {

    public final ToolsDialog dialog;
    public final int mode;
    public final BaseActivity target;

    public PermissionDialogClickListener(BaseActivity baseActivity, ToolsDialog toolsDialog, int mode) {
        this.mode = mode;
        this.target = baseActivity;
        this.dialog = toolsDialog;
    }

    @Override
    public final void onClick(View view) {
        ToolsDialog toolsDialog = this.dialog;
        BaseActivity baseActivity = this.target;
        switch (mode) {
            case 0: {
                com.raltemex.axeron.Process process = (com.raltemex.axeron.Process) baseActivity;
                process.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + process.getPackageName())));
                toolsDialog.dismiss();
                break;
            }
            case 1: {
                com.raltemex.axeron.Process process = (com.raltemex.axeron.Process) baseActivity;
                Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", Uri.parse("package:" + process.getPackageName()));
                process.storageAccessLauncher.launch(intent);
                toolsDialog.dismiss();
                break;
            }
            default: {
                ((AxeronMain) baseActivity).startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + ((AxeronMain) baseActivity).getPackageName())));
                toolsDialog.dismiss();
                break;
            }
        }
    }
}
