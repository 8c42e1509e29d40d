package app.binder;

import android.os.Binder;

public abstract class ServerBinderBase extends Binder implements ProcessBinderInterface {

	/**
	 * transactionId is fixed at 0 in the static initializer.
	 */
	public static final int transactionId;

	static {
		transactionId = 0;
	}
}
