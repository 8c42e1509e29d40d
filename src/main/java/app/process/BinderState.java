package app.process;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ui.ViewToggler;

/**
 * Listeners that show or hide the process view: 1 while a command runs, 0 when it ends or dies.
 */
public final class BinderState {
    public static final List<BinderKey> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(ViewToggler toggler) {
        listeners.add(new BinderKey(toggler));
    }

    public static void removeListener(ViewToggler toggler) {
        listeners.removeIf(new BinderMatcher(toggler));
    }

    public static void dispatch(int visibility) {
        post(visibility, 0);
    }

    /** A dead process hides the process view, as an ended one does. */
    public static void dispatchDeath(Object binder, Object process) {
        post(0, 1);
    }

    private static void post(int visibility, int action) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (BinderKey key : listeners) {
            handler.post(new ActionRunnable(key, 0, visibility, action));
        }
    }
}
