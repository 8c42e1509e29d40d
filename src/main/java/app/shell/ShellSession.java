package app.shell;

import android.content.Context;

import app.process.ProcessHandle;

/**
 * Runs shell commands off the main thread, one ScriptWriter each; handle is the running one.
 */
public final class ShellSession {
    public final Context context;
    public volatile ProcessHandle handle;

    public ShellSession(Context context) {
        this.context = context;
    }

    public final void execute(ScriptWriter scriptWriter) {
        new Thread(scriptWriter).start();
    }
}
