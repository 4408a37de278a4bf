/*
 * Handles taps on an OpenID provider button by first showing a warning dialog. Confirming starts
 * Facebook login for a provider named "facebook" in any letter case, or the AppAuth flow for any
 * other provider. The back button only dismisses the dialog. The warning dialog is stored in the
 * activity's shared progressDialog field.
 */
package app.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import at.rallevex.android.multiscreen.login.SplashScreenActivity;

import app.locale.ConfigProperties;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import hr.cs.aviion.core.model.generic.OpenIdProvider;

/** Click listener for open ID icons */
public class OpenIdClickListener implements View.OnClickListener {

    public final OpenIdLoginActivity activity;
    public final OpenIdProvider provider;

    public OpenIdClickListener(OpenIdLoginActivity activity, OpenIdProvider provider) {
        this.activity = activity;
        this.provider = provider;
    }

    @Override
    public void onClick(View v) {
        // Stored in progressDialog so later callbacks can dismiss it or replace it with their own
        // dialog.
        activity.progressDialog = new SkinnedAlertBuilder(activity)
                .setMessage(ConfigProperties.getProperty("login.open_id.warning_message"))
                .setPositiveButton(ConfigProperties.getProperty("login.open_id.warning_next"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The provider name must not be null; it is lower-cased with the
                                // default locale before the comparison.
                                if (provider.getOpenIdProviderName().toLowerCase().equals("facebook")) {
                                    // initFacebookLogin returns false when no Facebook app ID is
                                    // configured; the activity is then finished and the splash
                                    // screen started.
                                    if (OpenIdLoginActivity.initFacebookLogin(activity, provider)) {
                                        // Clicks the hidden LoginButton created by
                                        // initFacebookLogin; the result comes back through
                                        // onActivityResult and the callback manager.
                                        activity.facebookLoginButton.performClick();
                                    } else {
                                        activity.finish();
                                        Intent splashIntent = new Intent(activity.getApplicationContext(), SplashScreenActivity.class);
                                        activity.startActivity(splashIntent);
                                    }
                                } else {
                                    // Any provider not named "facebook" goes through the discovery
                                    // fetch handled by AuthServiceCallback.
                                    OpenIdLoginActivity.startAppAuthLogin(activity, provider);
                                }
                            }
                        })
                .setNegativeButton(ConfigProperties.getProperty("login.open_id.warning_back"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }

}
