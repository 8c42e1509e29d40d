package androidx.emoji2.text;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.StatFs;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raltemex.axeron.Process;
import com.raltemex.axeron.service.LaunchService;

/**
 * The app's helper around a context: the device panel, links, the boost overlay and the three
 * device readings, each a percentage.
 */
public final class implements__2 {
    public final Object break__3;
    public final Object case__3;

    public implements__2(Context context) {
        this.break__3 = context;
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        TextView idView = new TextView(context);
        String id = android.provider.Settings.Secure.getString(context.getContentResolver(), "android_id");
        idView.setText("Device not registered, ID: " + id);
        panel.addView(idView);
        this.case__3 = panel;
    }

    /** Returns the text as it is. */
    public static String default__3(String text) {
        return text;
    }

    /** Stretches the added device panel across the given layout and shows it. */
    public final void continue__2(ConstraintLayout layout) {
        ((LinearLayout) case__3).setLayoutParams(new ConstraintLayout.LayoutParams(-1, -2));
        layout.setVisibility(android.view.View.VISIBLE);
    }

    /** Starts the boost overlay. */
    public final void refresh() {
        Context context = (Context) break__3;
        context.startService(new Intent(context, LaunchService.class));
    }

    /** Opens the link in a Custom Tab through Process's launcher. */
    public final void openLink(String url) {
        ((Process) break__3).browserLauncher.launch(url);
    }

    /** Free memory, in percent of all memory. */
    public final int freeMemoryPercent() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) ((Context) break__3).getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem == 0 ? 0 : (int) (info.availMem * 100 / info.totalMem);
    }

    /** Battery charge, in percent. */
    public final int batteryPercent() {
        BatteryManager battery = (BatteryManager) ((Context) break__3).getSystemService(Context.BATTERY_SERVICE);
        return battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /** Free storage in the app's files folder, in percent. */
    public final int freeStoragePercent() {
        StatFs stat = new StatFs(((Context) break__3).getFilesDir().getPath());
        return stat.getTotalBytes() == 0 ? 0 : (int) (stat.getAvailableBytes() * 100 / stat.getTotalBytes());
    }
}
