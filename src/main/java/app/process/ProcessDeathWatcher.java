package app.process;

import android.os.IBinder;
import android.util.Log;

public final class ProcessDeathWatcher implements IBinder.DeathRecipient {
    
    public final ProcessHandle process;

    public ProcessDeathWatcher(ProcessHandle process) {
        this.process = process;
    }

    @Override
    public final void binderDied() {
        process.remote = null;
        Log.v("ShizukuRemoteProcess", "remote process is dead");
        ProcessHandle.handles.remove(process);
    }
}
