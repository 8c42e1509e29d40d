package app.binder;

/**
 * transactionId is fixed at 0 in the static initializer.
 */
public abstract class BinderStub extends android.os.Binder implements ProcessInterface {

	public static final int transactionId;

	static {
		transactionId = 0;
	}
}
