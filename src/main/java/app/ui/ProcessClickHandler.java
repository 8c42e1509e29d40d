package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.emoji2.text.implements__2;

public final class ProcessClickHandler implements View.OnClickListener {

    public final com.raltemex.axeron.Process process;
    public final int mode;

    public ProcessClickHandler(com.raltemex.axeron.Process process, int mode) {
        this.mode = mode;
        this.process = process;
    }

    @Override
    public final void onClick(View view) {
        com.raltemex.axeron.Process process = this.process;
        switch (mode) {
            case 0:
                process.idHelper.openLink(implements__2.default__3(""));
                break;
            case 1: {
                process.refreshState(true);
                break;
            }
            case 2:
                implements__2 helper = process.idHelper;
                String shortId = process.shortAndroidId;
                Context context = (Context) helper.break__3;
                ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Label", shortId));
                Toast.makeText(context, "ID Copied", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                process.commandInput.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                break;
            case 4: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (!Environment.isExternalStorageManager()) {
                        process.showManageStorageDialog();
                        break;
                    }
                } else if (process.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                        && process.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    process.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 777);
                    break;
                }
                boolean shown = !process.moduleListShown;
                process.moduleListShown = shown;
                process.moduleListLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
                break;
            }
            case 5: {
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.setType("application/zip");
                process.zipPicker.launch(intent);
                break;
            }
            case 6:
                process.idHelper.openLink(implements__2.default__3(""));
                break;
            case 7:
                process.idHelper.openLink(implements__2.default__3(""));
                break;
            case 8:
                process.idHelper.openLink(implements__2.default__3(""));
                break;
            default:
                process.idHelper.openLink(implements__2.default__3(""));
                break;
        }
    }
}
