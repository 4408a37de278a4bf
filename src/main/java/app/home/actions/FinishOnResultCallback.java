/*
 * Login result callback that, on success, sets RESULT_OK with an empty intent on the OpenID login
 * activity and finishes it. On failure it does nothing.
 */
package app.home.actions;

import android.app.Activity;
import android.content.Intent;

public class FinishOnResultCallback implements LoginTask.Callback {

    public final OpenIdLoginActivity activity;

    public FinishOnResultCallback(OpenIdLoginActivity activity) {
        this.activity = activity;
    }

    public void onLoginResult(boolean success) {
        if (success) {
            Intent intent = new Intent();
            activity.setResult(Activity.RESULT_OK, intent);

            activity.finish();
        }
    }
}
