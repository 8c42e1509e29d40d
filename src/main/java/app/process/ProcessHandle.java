package app.process;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.binder.ProcessInterface;

/**
 * A running process: a local one started by ShellSession, or a remote one read from a parcel.
 * handles holds every live one.
 */
public final class ProcessHandle {
    public static final Set<ProcessHandle> handles = ConcurrentHashMap.newKeySet();

    public ProcessInterface remote;
    public final Process process;
    public volatile boolean destroyed;

    public ProcessHandle() {
        this(null);
    }

    public ProcessHandle(Process process) {
        this.process = process;
        handles.add(this);
    }

    /** Ends the process; its ScriptWriter then reports the death to BinderState. */
    public final void destroy() {
        destroyed = true;
        if (process != null) process.destroy();
        handles.remove(this);
    }
}
