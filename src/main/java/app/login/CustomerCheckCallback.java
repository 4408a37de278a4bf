/*
 * Reacts to the customer-check result. A customer with a reference ID becomes the current instance
 * and, in an app.dialog.BaseActivity, starts the post-login task and a one-time check. Two
 * specific operator reference IDs either restart at the splash screen or show a device-inactive
 * dialog whose OK button logs out through LogoutClickListener. Any other customer in an
 * app.dialog.BaseActivity is logged out, and a null result is only logged.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.ui.base.BaseActivity;
import app.cast.controls.CastManager;
import app.login2.PostLoginTask;
import app.dialog.ErrorActivity;

import at.rallevex.android.multiscreen.login.SplashScreenActivity;

import app.callback.AbstractCallback;
import app.epg3.ChannelGuide;
import app.locale.ConfigProperties;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import hr.cs.aviion.core.model.Customer;

/**
 * Checks if user has logged in
 */
public class CustomerCheckCallback extends AbstractCallback {
	
	/** CLASS LOG TAG */
	public final String tag = CustomerCheckCallback.class.getSimpleName();

	/** Activity to show dialog */
	public Activity activity;

	/** Task for checking customer */
	public PostLoginTask customerCheckTask;


	/**
	 * Constructor
	 * 
	 * @param activity activity in which to show dialog
	 */
	public CustomerCheckCallback(Activity activity) {
		this.activity = activity;
		// The post-login task exists only for app.dialog.BaseActivity hosts, and onOkResult checks
		// the same type before running it, so a null task is never executed.
		if (activity instanceof app.dialog.BaseActivity) {
			customerCheckTask = new PostLoginTask((app.dialog.BaseActivity) activity);
		}
	}
	

	@Override
	public void onOkResult(Object resultObject) {
		// The result must be a Customer or null; any other type throws ClassCastException.
		Customer customer = (Customer) resultObject;

		if (customer != null) {
			// A non-blank reference ID counts as logged in, and the instance is set before the
			// post-login task starts.
			if (org.apache.commons.lang3.StringUtils.isNotBlank(customer.getReferenceID())) {
				Customer.setInstance(customer);

				if (activity instanceof app.dialog.BaseActivity) {
					// Runs on the shared thread pool rather than the default serial AsyncTask
					// executor.
					customerCheckTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					((app.dialog.BaseActivity) activity).doCheckingOneTime();
				}
			} else if (TextUtils.equals("-9", customer.getOperatorReferenceID())) {
				// Disconnects casting and clears the fetched guide dates before the restart, so
				// the next session starts without them.
				CastManager.getInstance().disconnectIfConnected();
				ChannelGuide.getInstance().clearFetchedDates();
				Intent startSplashActivity = new Intent(activity, SplashScreenActivity.class);
				// NEW_TASK together with CLEAR_TASK replaces the whole back stack with the splash
				// screen.
				startSplashActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				activity.startActivity(startSplashActivity);
			} else if (TextUtils.equals("-22", customer.getOperatorReferenceID())) {
				// Casts to app.ui.base.BaseActivity; the OK button calls logOutCurrentUser(true)
				// through LogoutClickListener.
				new SkinnedAlertBuilder((BaseActivity) activity)
						.setTitle(ConfigProperties.getProperty("login.error.general.title"))
						.setMessage(ConfigProperties.getProperty("login.error.device_inactive"))
						.setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new LogoutClickListener(this)).show();
			} else if (activity instanceof app.dialog.BaseActivity) {
				((app.dialog.BaseActivity) activity).logOutCurrentUser(false);
			} else if (activity instanceof ErrorActivity) {
				//do nothing
			}
		} else {
			// A null result changes no state; the only effect is the logged message.
			d.e.a.b.e.n.BooleanFlags.logError("cloudService.getCustomerDRM() method returned null, unable to check user");
		}
	}

}
