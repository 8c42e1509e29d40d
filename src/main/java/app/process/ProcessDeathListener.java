package app.process;

import android.os.IBinder;

/**
 * Reports a binder death to BinderState with both arguments null.
 */
public final class ProcessDeathListener implements IBinder.DeathRecipient {

	@Override
	public final void binderDied() {
		BinderState.dispatchDeath(null, null);
	}
}
