package app.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.activity.UiAction;
import com.raltemex.axeron.AxeronMain;

public final class LaunchAppSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final AxeronMain activity;

    public LaunchAppSeekListener(AxeronMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getProgress() >= 990) {
            AxeronMain axeronMain = this.activity;
            String packageName = axeronMain.moduleId;
            PackageManager packageManager = axeronMain.getPackageManager();
            Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName);
            axeronMain.deviceIdHelper.refresh();
            if (launchIntentForPackage != null) {
                axeronMain.startActivity(launchIntentForPackage);
            } else {
                Toast.makeText(axeronMain, "Cant launch this App :(", Toast.LENGTH_SHORT).show();
            }
            new Handler().postDelayed(new UiAction(4, seekBar), 1600L);
            return;
        }
        seekBar.setProgress(0);
    }
}
