package app.process;

import androidx.fragment.app.ResumeTask;

import app.ui.ViewToggler;

public final class ActionRunnable implements Runnable{
	
	public final int action;
	public final Object target;
	public final int value;
	
	/**
	 * The second argument is ignored. Actions 0 and 1 both run the same progress toggle.
	 */
	public ActionRunnable(final BinderKey binder, final int ignored, final int visibility, final int action){
		this.action = action;
		this.target = binder;
		this.value = visibility;
	}
	
	/**
	 * Always takes action 2, so run() shows the state as text.
	 */
	public ActionRunnable(final ResumeTask task, final int state){
		this.action = 2;
		this.target = task;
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
				((ResumeTask) target).activity.performText.setText(String.valueOf(value));
				break;
		}
	}
}
