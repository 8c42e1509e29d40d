package app.process;

import android.os.Handler;

import java.util.Objects;

/**
 * handler is always null here, so equality and hashing depend only on binder.
 */
public final class BinderKey {

    public final Object binder;
    public final Handler handler;

	public BinderKey(Object binder){
		this.binder = binder;
		handler = null;
	}
	
	@Override
	public final boolean equals(Object obj){
		if (this == obj)
		return true;
		// Requires the exact class, so no subclass instance can ever be equal.
		if (obj == null || BinderKey.class != obj.getClass())
		return false;
		BinderKey other = (BinderKey) obj;
		return Objects.equals(binder, other.binder) && Objects.equals(handler, other.handler);
	}
	
	@Override
	public final int hashCode(){
		return Objects.hash(binder, handler);
	}
}
