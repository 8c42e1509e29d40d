package app.ui;

import app.callback.BooleanCallback;
import app.shell.CommandResultCallback;
import app.shell.ScriptWriter;
import app.shell.ShellSession;
import com.raltemex.axeron.AxeronMain;
import com.raltemex.axeron.R;

public final class RendererSelector implements CommandResultCallback, BooleanCallback {

    public final AxeronMain activity;
    public final int mode;

    public RendererSelector(AxeronMain activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onSelected(boolean selected) {
        AxeronMain axeronMain = this.activity;
        if (selected) {
            ShellSession shellSession = new ShellSession(axeronMain);
            ScriptWriter scriptWriter = new ScriptWriter(shellSession, "setprop debug.hwui.renderer opengl", new RendererSelector(axeronMain, 3));
            shellSession.execute(scriptWriter);
        }
    }

    @Override
    public void onResult(int resultCode, String output, String errorOutput) {
        AxeronMain axeronMain = this.activity;
        // mode 2 confirms the Vulkan switch, any other mode the OpenGL one
        switch (mode) {
            case 2: {
                axeronMain.runOnUiThread(new RendererProbeTask(axeronMain, 2));
                break;
            }
            default: {
                axeronMain.runOnUiThread(new RendererProbeTask(axeronMain, 1));
                break;
            }
        }
    }

    public void updateColors(boolean isSelected) {
        switch (mode) {
            case 0: {
                AxeronMain axeronMain = this.activity;
                if (isSelected) {
                    axeronMain.vkIcon.setColorFilter(axeronMain.getColor(R.color.primary));
                    axeronMain.vkText.setTextColor(axeronMain.getColor(R.color.text_secondary));
                } else {
                    axeronMain.vkIcon.setColorFilter(axeronMain.getColor(R.color.greylight));
                    axeronMain.vkText.setTextColor(axeronMain.getColor(R.color.greylight));
                }
                break;
            }
            case 1: {
                AxeronMain axeronMain = this.activity;
                axeronMain.jitverText.setTextColor(axeronMain.getColor(isSelected ? R.color.primary : R.color.greylight));
                axeronMain.jitverText_info.setTextColor(axeronMain.getColor(isSelected ? R.color.text_secondary : R.color.greylight));
                break;
            }
            default: {
                AxeronMain axeronMain = this.activity;
                axeronMain.glIcon.setColorFilter(axeronMain.getColor(isSelected ? R.color.primary : R.color.greylight));
                axeronMain.glText.setTextColor(axeronMain.getColor(isSelected ? R.color.text_secondary : R.color.greylight));
                break;
            }
            case 4: {
                AxeronMain axeronMain = this.activity;
                axeronMain.jitspText.setTextColor(axeronMain.getColor(isSelected ? R.color.primary : R.color.greylight));
                axeronMain.jitspText_info.setTextColor(axeronMain.getColor(isSelected ? R.color.text_secondary : R.color.greylight));
                break;
            }
            case 5: {
                AxeronMain axeronMain = this.activity;
                axeronMain.jitstText.setTextColor(axeronMain.getColor(isSelected ? R.color.primary : R.color.greylight));
                axeronMain.jitstText_info.setTextColor(axeronMain.getColor(isSelected ? R.color.text_secondary : R.color.greylight));
                break;
            }
        }
    }
}
