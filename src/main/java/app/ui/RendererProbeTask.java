package app.ui;

import android.widget.Toast;

import com.raltemex.axeron.AxeronMain;

import java.net.InetAddress;

public final class RendererProbeTask implements Runnable {

    public final AxeronMain activity;
    public final int mode;

    public RendererProbeTask(AxeronMain activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        AxeronMain axeronMain = this.activity;
        switch (mode) {
            case 0: {
                long currentTimeMillis = System.currentTimeMillis();
                // 999 is shown when the host cannot be reached
                long elapsedMs = 999;
                try {
                    if (InetAddress.getByName(System.getProperty("ping.host", "8.8.8.8")).isReachable(1000)) {
                        elapsedMs = System.currentTimeMillis() - currentTimeMillis;
                    }
                } catch (Exception ignored) {
                }
                axeronMain.runOnUiThread(new LatencyUpdater(axeronMain, elapsedMs));
                break;
            }
            case 1: {
                Toast.makeText(axeronMain, "OpenGl", Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                Toast.makeText(axeronMain, "Vulkan", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
