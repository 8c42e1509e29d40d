package app.ui;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.emoji2.text.TaggedValue;
import app.base.AnimatedContainer;
import app.shell.ScriptWriter;
import app.shell.ShellSession;

public final class AnimatedProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object owner;

    public AnimatedProgressListener(TaggedValue source, View view) {
        this.mode = 1;
        this.owner = source;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object obj = this.owner;
        switch (this.mode) {
            case 0:
                com.raltemex.axeron.Process process = (com.raltemex.axeron.Process) obj;
                if (((Integer) valueAnimator.getAnimatedValue()).intValue() == 100) {
                    ShellSession shellSession = new ShellSession(process);
                    ScriptWriter scriptWriter = new ScriptWriter(shellSession, "deviceinfo", new ProcessCallbacks(process, 0));
                    shellSession.execute(scriptWriter);
                }
                break;
            default:
                ((View) ((AnimatedContainer) ((TaggedValue) obj).value).container.getParent()).invalidate();
                break;
        }
    }

    public AnimatedProgressListener(com.raltemex.axeron.Process process) {
        this.mode = 0;
        this.owner = process;
    }
}
