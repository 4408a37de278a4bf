/*
 * Shows the TV login form on top of OpenIdLoginActivity, adding OpenID provider buttons when they
 * are enabled and usable. ResendSubmitListener handles the submit button, and the Done key on the
 * username field clicks that same button. LoginCallback handles an asynchronous Boolean result for
 * this activity: it closes progressDialog and either moves on to the TV splash or shows an error.
 * Back does not return to an earlier screen. Instead it clears the stored operator and skin and
 * starts the splash screen again.
 */
package at.rallevex.android.multiscreen.tvstarinski.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.home.actions.OpenIdLoginActivity;
import app.home.actions.OpenIdLoginClickListener;
import app.home.actions.ResendSubmitListener;
import app.home.actions.SessionData;
import app.ui.binding.LoginFormBinding;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.XploreTVApplication;
import at.rallevex.android.multiscreen.tvstarinski.ropotarnica.TvSplashScreenActivity;

import androidx.databinding.DataBindingUtil;

import app.callback.Callback;
import app.image.ImageRequest;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import d.g.DeviceUtils;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Skin;
import hr.cs.aviion.core.model.generic.OpenIdProvider;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.browser.BrowserDescriptor;
import net.openid.appauth.browser.BrowserSelector;

import java.lang.ref.WeakReference;

import app.ui.helpers.AppUiUtils;

public class TvLoginActivity extends OpenIdLoginActivity {

    @Override
    public void onBackPressed() {
        finish();
        // Empties operator_key, the static operator reference and the skin before starting the
        // splash, so that it starts with no stored operator. finish runs first, so this screen is
        // not left behind.
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(getApplication()).edit();
        edit.putString("operator_key","");
        edit.apply();
        OperatorConfig.operatorReferenceId = "";
        OperatorConfig.skin = new Skin(this);
        startActivity(new Intent(this, TvSplashScreenActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LoginFormBinding binding = (LoginFormBinding) DataBindingUtil.setContentView(this, R.layout.tv_login);

        binding.usernameLayout.setTypeface(SessionData.instance.regularFont);
        binding.passwordLayout.setHint(ConfigProperties.getProperty("login.username"));
        binding.usernameLayout.setHint(ConfigProperties.getProperty("login.password"));
        binding.usernameLayout.setDefaultHintTextColor(ColorStateList.valueOf(AppUiUtils.getColor("text_secondary")));
        binding.passwordLayout.setDefaultHintTextColor(ColorStateList.valueOf(AppUiUtils.getColor("text_secondary")));

        DeviceUtils.setGradientBackground(binding.submitButton, AppUiUtils.getColor("colour_shape_2"), AppUiUtils.getColor("colour_shape_1"));
        binding.submitButton.setText(ConfigProperties.getProperty("login.button.title"));
        // ResendSubmitListener receives the password input before the username input.
        binding.submitButton.setOnClickListener(new ResendSubmitListener(this, binding.passwordInput, binding.usernameInput));
        binding.usernameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action submits. Returning false for other actions leaves them to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.submitButton.performClick();
                    return true;
                }
                return false;
            }
        });

        // Provider buttons need three things: the open-ID setting on (it defaults to off), a
        // non-empty provider list in SessionData, and a browser whose package is not the TV
        // framework stubs package. If any is missing, both buttonsLayout and formLayout are
        // hidden.
        boolean openIdFlag = OperatorConfig.getBooleanSetting(getString(R.string.setting_open_id_flag), false);
        boolean showOpenIdProviders = false;
        if ( openIdFlag && SessionData.instance.openIdProviders != null && !SessionData.instance.openIdProviders.isEmpty() ) {
            // OpenID login needs a browser; the framework stub package does not count as one
            BrowserDescriptor browser = BrowserSelector.select(this, AppAuthConfiguration.DEFAULT.getBrowserMatcher());
            showOpenIdProviders = browser != null && browser.packageName != null
                    && !org.apache.commons.lang3.StringUtils.contains(browser.packageName, "com.google.android.tv.frameworkpackagestubs");
        }
        if ( showOpenIdProviders ) {
            binding.buttonsLayout.setVisibility(View.VISIBLE);

            for (OpenIdProvider openIdProvider : SessionData.instance.openIdProviders) {
                LinearLayout.LayoutParams layoutParams;
                // Each provider gets its own inflated item, appended to formLayout in the order of
                // the provider list.
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View socialItem = inflater.inflate(R.layout.item_open_id_provider, null);
                ImageView ivProvider = (ImageView) socialItem.findViewById(R.id.imageOpenIdProvider);
                TextView tvProvider = (TextView) socialItem.findViewById(R.id.textOpenIdProvider);

                // The name is matched in lower case: facebook gets a fixed blue, gmail or google
                // get white, and any other provider gets the skin's colour_shape_1.
                switch (openIdProvider.getOpenIdProviderName().toLowerCase()){
                    case "facebook":
                        socialItem.setBackgroundColor(Color.parseColor("#3b5998"));
                        break;
                    case "gmail":
                    case "google":
                        socialItem.setBackgroundColor(Color.parseColor("#ffffff"));
                        break;
                    default:
                        socialItem.setBackgroundColor(AppUiUtils.getColor("colour_shape_1"));
                        break;
                }

                ImageRequest imageRequest = new ImageRequest(this);
                imageRequest.imageUrl = openIdProvider.getOpenIdProviderImage();
                imageRequest.originalSize = true;
                imageRequest.into(ivProvider);
                tvProvider.setText(openIdProvider.getOpenIdProviderName());

                if (openIdProvider.getOpenIdProviderName().toLowerCase().equals("gmail") ||
                        openIdProvider.getOpenIdProviderName().equals("google")) {
                    tvProvider.setTextColor(Color.parseColor("#757575"));
                } else {
                    tvProvider.setTextColor(Color.parseColor("#ffffff"));
                }

                layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Width fills the form; top and bottom margins of ppv_cell_padding separate the
                // stacked items.
                layoutParams.setMargins(0,
                        getResources().getDimensionPixelSize(R.dimen.ppv_cell_padding),
                        0,
                        getResources().getDimensionPixelSize(R.dimen.ppv_cell_padding));

                socialItem.setLayoutParams(layoutParams);
                socialItem.setOnClickListener(new OpenIdLoginClickListener(this, openIdProvider, false));

                TextView tv = (TextView) socialItem.findViewById(R.id.textOpenIdProvider);
                // This runs after the name-based text color above, so the label ends up with the
                // color from getColorFallback for colour_text_3, with colour_text_2 as the second
                // key.
                final int textColor = AppUiUtils.getColorFallback("colour_text_3", "colour_text_2");
                tv.setTextColor(textColor);

                View v = socialItem.findViewById(R.id.imageOpenIdProvider);
                ViewGroup.LayoutParams vglp = v.getLayoutParams();
                // Icon height is 30 dp converted to pixels; with density 2.0 it is 60 px, and the
                // int cast drops any fraction.
                vglp.height = (int) (getResources().getDisplayMetrics().density * 30f);

                DeviceUtils.setGradientBackground(socialItem, Color.parseColor("#FFFFFF"), AppUiUtils.getColor("colour_shape_1"));
                binding.formLayout.addView(socialItem);
            }

        } else {
            binding.buttonsLayout.setVisibility(View.GONE);
            binding.formLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void showNoInternetDialog() {
        // network is not available
        new SkinnedAlertBuilder(TvLoginActivity.this)
            .setTitle(ConfigProperties.getProperty("error.nointernet.title"))
            .setMessage(ConfigProperties.getProperty("error.nointernet.message"))
            .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), null)
            .show();
    }

    /**
     * Used to dismiss progress dialog
     */
    public void dismissProgressDialog() {
        // Does nothing while progressDialog is null.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
    public Dialog progressDialog;


    public static class LoginCallback implements Callback {

        /**
         * The activity is held weakly so a pending callback does not keep a closed activity alive.
         * Each handler returns early when the activity is gone or finishing.
         */
        public WeakReference<TvLoginActivity> activityRef;

        public LoginCallback(TvLoginActivity activity) {
            this.activityRef = new WeakReference<TvLoginActivity>(activity);
        }

        @Override
        public void onOkResult(Object result) {
            // On true the app moves on through logoutToTvSplash with the application object; on
            // false only the progress dialog closes.
            Boolean success = (Boolean) result;
            if(activityRef.get() == null || activityRef.get().isFinishing()) {
                return;
            }
            activityRef.get().dismissProgressDialog();
            if (success) {
                AppUiUtils.logoutToTvSplash(activityRef.get(), (XploreTVApplication) activityRef.get().getApplicationContext());
            }
        }

        @Override
        public void onError(CloudServiceException exception) {
            if(activityRef.get() == null || activityRef.get().isFinishing()) {
                return;
            }
            activityRef.get().dismissProgressDialog();

            // With no network the no-internet dialog appears. Any other error shows the dialog
            // built from the deviceDetails delete error keys, whose OK button only dismisses it.
            if (!DeviceUtils.isNetworkAvailable(activityRef.get())) {
                activityRef.get().showNoInternetDialog();
            } else {
                new SkinnedAlertBuilder(activityRef.get())
                        .setTitle(ConfigProperties.getProperty("deviceDetails.error.delete.title"))
                        .setMessage(ConfigProperties.getProperty("deviceDetails.error.delete.message"))
                        .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        }
    }

}
