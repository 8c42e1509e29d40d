package app.binder;

/**
 * asBinder returns the stored binder unchanged, even if it is null.
 */
public final class BinderProxy implements ProcessInterface {
	
	public android.os.IBinder binder;

	@Override
	public final android.os.IBinder asBinder(){
		return binder;
	}
}
