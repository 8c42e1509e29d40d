/*
 * Runnable whose run switches on kind. Kind 4 resets a SeekBar. Any other kind treats target as
 * Process and starts AxeronMain, passing the stored core info and the device info as extras.
 */
package androidx.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.raltemex.axeron.AxeronMain;
import com.raltemex.axeron.Process;

/** Kind 4 returns a seek bar to 0; kind 5 opens AxeronMain from Process. */
public final class UiAction implements Runnable {
    public final int kind;
    public final Object target;

    public UiAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                ((SeekBar) target).setProgress(0);
                break;
            default: {
                Process process = (Process) target;
                // Both stored strings are read with a null default, so those extras are null when
                // nothing has been stored yet.
                SharedPreferences core = process.getSharedPreferences("core", Context.MODE_PRIVATE);
                process.startActivity(new Intent(process, AxeronMain.class)
                        .putExtra("metadata", core.getString("AxeronInfo", null))
                        .putExtra("coredata", core.getString("CoreInfo", null))
                        .putExtra("deviceinfo", process.deviceInfo));
            }
        }
    }
}
