package app.ui;

import android.widget.Toast;

import app.callback.BooleanCallback;
import app.shell.ScriptWriter;
import app.shell.ShellSession;
import com.raltemex.axeron.AxeronMain;

public final class VulkanSupportCallback implements BooleanCallback {

    public final AxeronMain activity;
    public final boolean vulkanSupported;

    public VulkanSupportCallback(AxeronMain activity, boolean vulkanSupported) {
        this.activity = activity;
        this.vulkanSupported = vulkanSupported;
    }

    @Override
    public final void onSelected(boolean supportEnabled) {
        boolean supported = this.vulkanSupported;
        AxeronMain axeronMain = this.activity;
        if (!supported) {
            axeronMain.openglToggle.selectExclusively();
            Toast.makeText(axeronMain, "Vulkan not Supported", Toast.LENGTH_SHORT).show();
        } else {
            if (supportEnabled) {
                ShellSession shellSession = new ShellSession(axeronMain);
                ScriptWriter scriptWriter = new ScriptWriter(shellSession, "setprop debug.hwui.renderer vulkan", new RendererSelector(axeronMain, 2));
                shellSession.execute(scriptWriter);
            }
        }
    }
}
