/*
 * Handles the cloud response to deleting the current device. Both paths first dismiss the dialog
 * of an app.dialog.BaseActivity. Errors show either a no-internet dialog or a delete-error dialog.
 * A confirmed deletion clears the customer, resets the stored GDPR flags, can restart without an
 * operator, and logs out of Facebook.
 */
package app.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import app.ui.base.BaseActivity;

import app.callback.Callback;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Customer;

import java.net.UnknownHostException;

/** Handles the result of deleting the current device */
public class DeviceDeleteCallback implements Callback {

    public BaseActivity activity;
    /**
     * When true, a successful deletion restarts the app without an operator through AppUiUtils.
     */
    public boolean restartApp;

    public DeviceDeleteCallback(BaseActivity activity, boolean restartApp) {
        this.activity = activity;
        this.restartApp = restartApp;
    }

    @Override
    public void onError(CloudServiceException exception) {
        if (activity instanceof app.dialog.BaseActivity) {
            ((app.dialog.BaseActivity) activity).dismissDialog();
        }
        // Only an UnknownHostException cause counts as lost connectivity; any other failure gets
        // the delete error dialog, whose title and message are given as config keys.
        if (exception.getCause() instanceof UnknownHostException) {
            activity.showNoInternetDialog();
        } else {
            activity.showErrorDialog("deviceDetails.error.delete.title", "deviceDetails.error.delete.message");
        }
    }

    @Override
    public void onOkResult(Object resultObject) {
        // The result must be a non-null Boolean; a null would throw NullPointerException when it
        // is unboxed.
        boolean deletionDone = (Boolean) resultObject;

        if (activity instanceof app.dialog.BaseActivity) {
            ((app.dialog.BaseActivity) activity).dismissDialog();
        }
        // A false result only dismisses the dialog and leaves the customer and the preferences as
        // they were.
        if (deletionDone) {
            Customer.clear();
            Context context = activity;
            // Both flags live in the same "gdprPreferences" file; setting them to false means the
            // GDPR and consent screens count as not yet shown.
            SharedPreferences.Editor gdprEditor = context.getSharedPreferences("gdprPreferences", Context.MODE_PRIVATE).edit();
            gdprEditor.putBoolean("gdprShown", false);
            gdprEditor.apply();
            SharedPreferences.Editor consentEditor = context.getSharedPreferences("gdprPreferences", Context.MODE_PRIVATE).edit();
            consentEditor.putBoolean("consentShown", false);
            consentEditor.apply();

            if (restartApp) {
                app.ui.helpers.AppUiUtils.restartWithoutOperator(activity);
            }
            // Guarded because LoginManager needs an initialized Facebook SDK.
            if (FacebookSdk.isInitialized()) {
                LoginManager.getInstance().logOut();
            }
        }
    }

}
