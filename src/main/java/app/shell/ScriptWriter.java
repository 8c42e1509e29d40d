/*
 * Runs one shell command per instance on whatever thread calls run, normally a ShellSession
 * thread. It publishes a ProcessHandle in the session and signals BinderState with 1. It then
 * drains stdout and stderr on two reader threads into buffers that copy and text lock. At the end
 * it clears the handle and either signals 0 or reports a death if the command was destroyed. It
 * hands the results to the callback on this same thread.
 */
package app.shell;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.process.BinderState;
import app.process.ProcessHandle;

/**
 * Runs one command with sh -c in the app's files folder and hands exit code, output and error
 * text to the callback. A command that cannot start reports exit code -1.
 */
public final class ScriptWriter implements Runnable {
    public final ShellSession session;
    public final String command;
    public final CommandResultCallback callback;

    public ScriptWriter(ShellSession session, String command, CommandResultCallback callback) {
        this.session = session;
        this.command = command;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int exitCode;
        String output = "";
        String errorText;
        ProcessHandle handle = null;
        try {
            Process process = new ProcessBuilder("sh", "-c", command)
                    .directory(session.context.getFilesDir()).start();
            handle = new ProcessHandle(process);
            // Publishing the handle lets other code reach and destroy the running command through
            // the session.
            session.handle = handle;
            BinderState.dispatch(1);
            // Closing stdin at once gives the command end-of-input, so a command that reads input
            // does not wait forever.
            process.getOutputStream().close();
            ByteArrayOutputStream stdout = new ByteArrayOutputStream();
            ByteArrayOutputStream stderr = new ByteArrayOutputStream();
            Thread[] readers = {reader(process.getInputStream(), stdout), reader(process.getErrorStream(), stderr)};
            // waitFor blocks this thread until the command exits, while the readers keep draining
            // so a full pipe cannot stall it.
            exitCode = process.waitFor();
            // A stopped command's children may still hold the pipes open: its readers get a moment only.
            for (Thread thread : readers) thread.join(handle.destroyed ? 100 : 0);
            output = text(stdout);
            // no error text is passed on as null
            errorText = stderr.size() == 0 ? null : text(stderr);
        } catch (IOException | InterruptedException e) {
            exitCode = -1;
            errorText = e.toString();
        }
        if (handle != null) {
            // The session's handle is cleared only if no later command has replaced it in the
            // meantime.
            if (session.handle == handle) session.handle = null;
            ProcessHandle.handles.remove(handle);
            // A destroyed command is reported as a death; any other command is reported as a
            // normal end with visibility 0.
            if (handle.destroyed) new app.process.ProcessDeathListener().binderDied();
            else BinderState.dispatch(0);
        }
        callback.onResult(exitCode, output, errorText);
    }

    static Thread reader(InputStream in, ByteArrayOutputStream bytes) {
        Thread thread = new Thread(() -> {
            try {
                copy(in, bytes);
            } catch (IOException ignored) {
            }
        });
        thread.start();
        return thread;
    }

    static void copy(InputStream in, ByteArrayOutputStream bytes) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            synchronized (bytes) {
                bytes.write(buffer, 0, n);
            }
        }
    }

    static String text(ByteArrayOutputStream bytes) {
        synchronized (bytes) {
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
