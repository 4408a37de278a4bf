/*
 * Base for cloud callbacks that hold their activity through a WeakReference; subclasses supply
 * onOkResult.
 */
package app.videostore.ui;

import hr.cs.aviion.core.async.listener.CloudServiceException;

import app.callback.Callback;
import app.dialog.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * Weak activity callback.
 */
public abstract class WeakActivityCallback<T> implements Callback<T> {

	/** The host activity associated. */
	public WeakReference<BaseActivity> activityRef;

	/**
	 * @param activity The activity to apply the callback.
	 */
	public WeakActivityCallback(BaseActivity activity) {
		activityRef = new WeakReference<BaseActivity>(activity);
	}

	@Override
	public void onError(CloudServiceException exception) {
		// On errors, the dialog is dismissed and the generic error shown only while the activity
		// is still reachable and not finishing.
		boolean isValidActivity = activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing();
		if (isValidActivity) {
			activityRef.get().dismissDialog();
			activityRef.get().showErrorMessage();
		}
	}
}
