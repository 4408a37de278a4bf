/*
 * Finishes a login attempt started through loginWithOpenIdAccount. After every attempt it copies
 * the launching intent's "forcedLogin" extra into the current Customer. On success it returns
 * RESULT_OK to the caller and finishes the activity.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;

import hr.cs.aviion.core.model.Customer;

/** Callback for login via OpenID */
public class ForcedLoginCallback implements LoginFinishedListener {

    public final OpenIdLoginActivity activity;

    public ForcedLoginCallback(OpenIdLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(boolean success) {
        // Also runs after failures; a missing extra sets false.
        Customer.getInstance().setForceLogin(activity.getIntent().getBooleanExtra("forcedLogin", false));
        // After a failed login the activity stays open.
        if (success) {
            Intent resultIntent = new Intent();
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
        }
    }

}
