/*
 * Handles the cloud service's answer to the code exchange started in OpenIdLoginActivity.onResume.
 * It dismisses the progress dialog and parses the JSON payload with snake_case keys. It then logs
 * in with a username built from the subject and issuer and a password derived from that username.
 * On error it shows the auth error dialog unless the activity is finishing.
 */
package app.login;

import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.callback.Callback;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.generic.OpenIdPayload;

import java.util.Locale;

/** Handles OpenID token JSON payload */
public class OpenIdTokenCallback implements Callback {

    public final OpenIdLoginActivity activity;
    public final String providerReferenceId;

    public OpenIdTokenCallback(OpenIdLoginActivity activity, String providerReferenceId) {
        this.activity = activity;
        this.providerReferenceId = providerReferenceId;
    }

    @Override
    public void onError(CloudServiceException exception) {
        if (null != activity.progressDialog && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // Skips the dialog when the activity is already finishing.
        if (!activity.isFinishing()) activity.progressDialog = OpenIdLoginActivity.showAuthErrorDialog(activity);
    }

    @Override
    public void onOkResult(Object resultObject) {
        String tokenPayload = (String) resultObject;
        if (null != activity.progressDialog && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        // LOWER_CASE_WITH_UNDERSCORES maps camelCase field names to snake_case keys; for example a
        // field userId would read the key user_id.
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
        OpenIdPayload openIdPayload = gson.fromJson(tokenPayload, OpenIdPayload.class);

        // Both sub and iss must be non-empty; otherwise the method ends after dismissing the
        // dialog, and no error is shown.
        if (null != openIdPayload
                && !TextUtils.isEmpty(openIdPayload.getSub())
                && !TextUtils.isEmpty(openIdPayload.getIss())) {
            // For example sub "42" and iss "issuer" give the username "42@issuer", and the
            // password is derived from that string.
            String username = String.format(
                    Locale.getDefault(),
                    "%s@%s",
                    openIdPayload.getSub(),
                    openIdPayload.getIss());
            String password = d.g.DeviceUtils.derivePassword(username);
            OpenIdLoginActivity.loginWithOpenIdAccount(activity, username, password, providerReferenceId);
        }
    }

}
