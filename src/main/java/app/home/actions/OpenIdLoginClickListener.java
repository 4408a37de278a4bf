/*
 * Click listener for an OpenID provider button that first shows a skinned warning dialog and
 * stores it as the activity's loadingDialog. Confirming sends a Facebook provider, matched by
 * lower-cased name, to the activity's Facebook login button when setup succeeds. When setup fails,
 * it finishes and returns to the TV splash screen. Any other provider goes on to loading its
 * OpenID configuration, and the back button only dismisses the warning.
 */
package app.home.actions;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import at.rallevex.android.multiscreen.tvstarinski.ropotarnica.TvSplashScreenActivity;

import app.ui.skin.dialog.SkinnedAlertBuilder;

import hr.cs.aviion.core.model.generic.OpenIdProvider;

import app.locale.ConfigProperties;

public class OpenIdLoginClickListener implements View.OnClickListener {

    public final OpenIdLoginActivity activity;
    public final OpenIdProvider provider;
    public final boolean zeroUser;

    public OpenIdLoginClickListener(OpenIdLoginActivity activity,
                                    OpenIdProvider provider,
                                    boolean zeroUser) {
        this.activity = activity;
        this.provider = provider;
        this.zeroUser = zeroUser;
    }

    /**
     * Action for open-id login button click.
     * Shows the open-id warning and continues with the provider's login when the user confirms it.
     */
    @Override
    public void onClick(View view) {
        activity.loadingDialog = new SkinnedAlertBuilder(activity)
                .setMessage(ConfigProperties.getProperty("login.open_id.warning_message"))
                .setPositiveButton(
                        ConfigProperties.getProperty("login.open_id.warning_next"),
                        new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int id) {
                        // Lower-casing makes names such as "Facebook" or "FACEBOOK" take this
                        // branch.
                        if (provider.getOpenIdProviderName().toLowerCase().equals("facebook")) {
                            if (OpenIdLoginActivity.setupFacebookLogin(
                                    activity, provider, zeroUser)) {
                                // Triggers the Facebook button's login as if the user tapped it,
                                // but only after setupFacebookLogin returned true.
                                activity.facebookLoginButton.performClick();
                            } else {
                                // Finishing first removes this login screen from the back stack
                                // before the splash screen opens.
                                activity.finish();

                                Intent intent = new Intent(activity.getApplicationContext(),
                                        TvSplashScreenActivity.class);
                                activity.startActivity(intent);
                            }
                        } else {
                            // The zeroUser flag is carried into the configuration load, along with
                            // the provider.
                            OpenIdLoginActivity.loadOpenIdConfiguration(activity, provider, zeroUser);
                        }
                    }
                })
                .setNegativeButton(
                        ConfigProperties.getProperty("login.open_id.warning_back"),
                        new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }
}
