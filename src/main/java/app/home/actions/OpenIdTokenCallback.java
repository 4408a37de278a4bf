/*
 * Handles the result of the OpenID token request. An error closes the activity's loading dialog
 * and shows a long toast. A successful result string is parsed as JSON into an OpenIdPayload, and
 * its subject and issuer form the username sub@iss. A password derived from that username then
 * starts the token request on the login activity with the provider reference.
 */
package app.home.actions;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import d.g.DeviceUtils;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.generic.OpenIdPayload;

import app.callback.Callback;
import app.locale.ConfigProperties;

import java.util.Locale;

/**
 * Token callback implementation for login operation.
 * Parse the user details from the received result and proceed with invoking proper
 * login operation.
 */
public class OpenIdTokenCallback implements Callback {

    public final OpenIdLoginActivity activity;
    public final boolean zeroUser;
    public final String providerReference;

    public OpenIdTokenCallback(OpenIdLoginActivity activity,
                                      boolean zeroUser,
                                      String providerReference) {
        this.activity = activity;
        this.zeroUser = zeroUser;
        this.providerReference = providerReference;
    }

    @Override
    public void onError(CloudServiceException exception) {
        // The dialog is closed only if it exists and is still showing; the toast appears either
        // way.
        Dialog loadingDialog = activity.loadingDialog;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        Toast.makeText(activity, ConfigProperties.getProperty("login.error.general.message"), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onOkResult(Object result) {
        String resultStr = (String) result;

        // The dialog is dismissed before parsing, so it closes even when the checks below return
        // early.
        Dialog loadingDialog = activity.loadingDialog;
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        }

        // LOWER_CASE_WITH_UNDERSCORES maps snake_case JSON keys onto the payload's camelCase
        // fields. A null or empty result string yields a null payload, which the check below
        // handles.
        OpenIdPayload openIdPayload =
                new GsonBuilder()
                        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                        .create()
                        .fromJson(resultStr, OpenIdPayload.class);

        // Zero-user registrations, and payloads missing sub or iss, stop here without any login.
        if (openIdPayload == null
                || zeroUser
                || TextUtils.isEmpty(openIdPayload.getSub())
                || TextUtils.isEmpty(openIdPayload.getIss())) {
            return;
        }

        // For example, sub abc and iss issuer give the username abc@issuer.
        String username = String.format(
                Locale.getDefault(),
                "%s@%s",
                openIdPayload.getSub(),
                openIdPayload.getIss());

        String password = DeviceUtils.derivePassword(username);

        OpenIdLoginActivity.startTokenRequest(
                activity,
                username,
                password,
                providerReference);
    }
}
