package app.process;

import androidx.fragment.app.for__2;

import com.raltemex.axeron.AxeronMain;

import app.ui.ViewToggler;

public final class ActionRunnable implements Runnable{
	
	public final int action;
	public final Object target;
	public final int value;
	
	/**
	 * x is ignored. Actions 0 and 1 both run the same progress toggle.
	 */
	public ActionRunnable(final BinderKey binder, final int x, final int bool, final int action){
		this.action = action;
		this.target = binder;
		this.value = bool;
	}
	
	/**
	 * Always takes action 2, so run() shows the state as text.
	 */
	public ActionRunnable(final for__2 value, final int state){
		this.action = 2;
		this.target = value;
		this.value = state;
	}
	
	@Override
	public final void run(){
		switch(action){
			case 0:
				((ViewToggler) ((BinderKey) target).binder).setProgressVisible(value);
				break;
			case 1:
				((ViewToggler) ((BinderKey) target).binder).setProgressVisible(value);
				break;
			default:
				((AxeronMain)((for__2) target).break__3).performText.setText(String.valueOf(value));
				break;
		}
	}
}
