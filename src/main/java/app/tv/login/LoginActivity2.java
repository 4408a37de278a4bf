/*
 * Shows the TV login form and, when the operator allows it and a usable browser exists, a row of
 * OpenID provider buttons. onCreate fills labels and colors from ConfigProperties and AppUiUtils,
 * wires the submit button to a CredentialsClickListener over the two text fields, and decides
 * OpenID visibility from OperatorConfig. Back navigation replaces the chosen operator state and
 * returns to the splash screen. DeviceDeleteCallback handles the result of a device delete
 * request: it closes loginDialog through dismissDialog, then either reports the error or logs out.
 */
package app.tv.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.login.SplashScreenActivity;

import app.ui.binding.LoginFormBinding;
import app.login.CredentialsClickListener;
import app.login.OpenIdLoginActivity;
import app.callback.Callback;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.ui.helpers.AppUiUtils;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import d.a.a.a.DialogHelper;
import d.g.DeviceUtils;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Skin;
import hr.cs.aviion.core.model.generic.OpenIdProvider;

import java.lang.ref.WeakReference;

public class LoginActivity2 extends OpenIdLoginActivity {

    /**
     * Closed by dismissDialog, which does nothing while this is null.
     */
    public Dialog loginDialog;

    @Override
    public void onBackPressed() {
        // Finishes this screen, then overwrites the saved operator_key preference and the
        // in-memory operator reference id and rebuilds OperatorConfig.skin from this activity, so
        // the splash screen started last opens after the operator state has been replaced.
        finish();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplication());
        sharedPreferences.edit().putString("operator_key", "").apply();
        OperatorConfig.operatorReferenceId = "";
        OperatorConfig.skin = new Skin(this);
        startActivity(new Intent(this, SplashScreenActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginFormBinding vb = DataBindingUtil.setContentView(this, R.layout.tv_login);

        vb.usernameLayout.setHint(ConfigProperties.getProperty("login.username"));
        vb.passwordLayout.setHint(ConfigProperties.getProperty("login.password"));

        DeviceUtils.setGradientBackground(vb.submitButton, AppUiUtils.getColor("colour_shape_2"), AppUiUtils.getColor("colour_shape_1"));
        vb.submitButton.setText(ConfigProperties.getProperty("login.button.title"));
        vb.submitButton.setOnClickListener(new CredentialsClickListener(this, vb.usernameInput, vb.passwordInput));
        // Pressing the keyboard's Done action in the username field clicks the submit button, so
        // both paths go through the same CredentialsClickListener; any other action returns false
        // and keeps the default handling.
        vb.usernameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    vb.submitButton.performClick();
                    return true;
                }
                return false;
            }
        });

        // OpenID is offered only if the operator setting is on (default false) and at least one
        // provider is configured; the browser check below runs only after both pass.
        final boolean openIdSetting = OperatorConfig.getBooleanSetting(getString(R.string.setting_open_id_flag), false);
        boolean openIdAvailable = (openIdSetting && OperatorConfig.openIdProviders != null &&
                !OperatorConfig.openIdProviders.isEmpty());
        if (openIdAvailable) {
            // OpenID login needs a browser; the Android TV framework stub package does not count as one.
            final net.openid.appauth.browser.BrowserDescriptor browser = net.openid.appauth.browser.BrowserSelector.select(this, net.openid.appauth.AppAuthConfiguration.DEFAULT.getBrowserMatcher());
            // A null descriptor or package name also disables OpenID, leaving only username and
            // password login.
            openIdAvailable = browser != null && browser.packageName != null
                    && !org.apache.commons.lang3.StringUtils.contains(browser.packageName, "com.google.android.tv.frameworkpackagestubs");
        }

        if (openIdAvailable) {
            vb.buttonsLayout.setVisibility(View.VISIBLE);

            // Adds one button per provider to formLayout, in provider list order, each with the
            // same text colors and a white-to-shape gradient background.
            for (final OpenIdProvider provider : OperatorConfig.openIdProviders) {
                final View button = createProviderButton(this, provider);
                final TextView title = ((TextView) button.findViewById(R.id.textOpenIdProvider));
                final ColorStateList textColor = DeviceUtils.createItemTextColors(AppUiUtils.getColor("colour_text_3"), AppUiUtils.getColor("colour_text_2"),
                        AppUiUtils.getColor("colour_text_2"), AppUiUtils.getColor("colour_text_2"));
                title.setTextColor(textColor);
                final View icon = button.findViewById(R.id.imageOpenIdProvider);
                // Sets the icon height to 30 dp in pixels: at density 2.0 that is 60 px, and the
                // cast drops fractions, so 30 × 1.33 = 39.9 becomes 39.
                icon.getLayoutParams().height = (int) (30F * getResources().getDisplayMetrics().density);
                DeviceUtils.setGradientBackground(button, Color.parseColor("#FFFFFF"), AppUiUtils.getColor("colour_shape_1"));
                vb.formLayout.addView(button);
            }
        } else {
            // Without OpenID both the provider container and the form layout that would hold
            // provider buttons are hidden.
            vb.buttonsLayout.setVisibility(View.GONE);
            vb.formLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoInternetDialog() {
        // Builds a skinned alert with the no-internet title and message and shows it through
        // DialogHelper with one button labeled by the common.button.ok key.
        final SkinnedAlertBuilder dialog = new SkinnedAlertBuilder(this);
        dialog.setTitle(ConfigProperties.getProperty("error.nointernet.title"))
                .setMessage(ConfigProperties.getProperty("error.nointernet.message"));
        DialogHelper.showWithButton("common.button.ok", dialog, null);
    }

    /**
     * Receives the outcome of a device delete request; the activity is held weakly so a pending
     * request does not keep a closed activity in memory.
     */
    public class DeviceDeleteCallback implements Callback {

        public WeakReference<LoginActivity2> activityRef;

        public DeviceDeleteCallback(LoginActivity2 activity) {
            this.activityRef = new WeakReference<LoginActivity2>(activity);
        }

        @Override
        public void onError(final CloudServiceException exception) {
            // Does nothing once the activity is gone or finishing, since no dialog can be shown on
            // it then.
            if (activityRef.get() == null || activityRef.get().isFinishing()) { return; }
            dismissDialog();
            // Chooses between the no-internet dialog and a delete-specific error alert whose OK
            // button only dismisses it.
            if (!DeviceUtils.isNetworkAvailable(activityRef.get())) {
                showNoInternetDialog();
            } else {
                new SkinnedAlertBuilder(activityRef.get())
                        .setTitle(ConfigProperties.getProperty("deviceDetails.error.delete.title"))
                        .setMessage(ConfigProperties.getProperty("deviceDetails.error.delete.message"))
                        .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }

        @Override
        public void onOkResult(final Object result) {
            // The result is read as a Boolean; only true leads to logout to the TV splash screen,
            // while false just closes the dialog.
            final Boolean deleted = (Boolean) result;
            if (activityRef.get() == null || activityRef.get().isFinishing()) { return; }
            dismissDialog();
            if (deleted) {
                AppUiUtils.logoutToTvSplash(activityRef.get(), activityRef.get().getApplication());
            }
        }
    }

    /**
     * Null-safe, so it can be called when loginDialog was never set.
     */
    public void dismissDialog() {
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

}
