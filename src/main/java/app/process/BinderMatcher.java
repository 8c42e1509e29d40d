package app.process;

import java.util.function.Predicate;

import app.ui.ViewToggler;

public final class BinderMatcher implements Predicate{
	
	public final ViewToggler binder;

	public BinderMatcher(final ViewToggler binder){
		this.binder = binder;
	}
	
	@Override
	public final boolean test(final Object binderKey){
		// Compares by reference, not equals. A non-BinderKey input throws ClassCastException.
		return ((BinderKey) binderKey).binder == this.binder;
	}
}
