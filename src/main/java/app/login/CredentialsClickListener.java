/*
 * Checks the username and password fields when LOGIN is pressed. If either is empty it shows the
 * enter-data dialog; otherwise it starts a credentials login through
 * OpenIdLoginActivity.loginWithOpenIdAccount with no provider reference ID.
 */
package app.login;

import android.view.View;
import android.widget.EditText;

/** Click listener for LOGIN button */
public class CredentialsClickListener implements View.OnClickListener {

    public final OpenIdLoginActivity activity;
    public final EditText usernameField;
    public final EditText passwordField;

    public CredentialsClickListener(OpenIdLoginActivity activity,
                                    EditText usernameField,
                                    EditText passwordField) {
        this.activity = activity;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
    }

    @Override
    public void onClick(View view) {
        String username = usernameField.getText().toString();
        String password = passwordField.getText().toString();
        // Only empty strings are rejected, so input made only of spaces still starts a login.
        if (org.apache.commons.lang3.StringUtils.isEmpty(username) || org.apache.commons.lang3.StringUtils.isEmpty(password)) {
            // Any dialog still showing is dismissed first, because the shared progressDialog field
            // is about to be overwritten by the new dialog.
            if (null != activity.progressDialog && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.progressDialog = activity.showEnterDataDialog();
        } else {
            OpenIdLoginActivity.loginWithOpenIdAccount(activity, username, password, null);
        }
    }

}
