/*
 * Builds the credential login screen: a login button bound to the username and password inputs, an
 * optional password-recovery link and one button per OpenID provider. All of it is driven by
 * static OperatorConfig values read once in onCreate.
 */
package at.rallevex.android.multiscreen.ui.login;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import at.rallevex.android.multiscreen.R;

import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.login.CredentialsClickListener;
import app.login.OpenIdLoginActivity;
import app.login.UrlClickListener;
import app.ui.binding.FormBindingBase;

import app.ui.helpers.AppUiUtils;

import skin.inflate.SkinViewInflater;

import hr.cs.aviion.core.model.generic.OpenIdProvider;

import org.apache.commons.lang3.StringUtils;

public class LoginActivity extends OpenIdLoginActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "EditText" entry is removed from the skin inflater's factories before the layout is
        // inflated, so the EditText views in this layout are not built through that entry.
        SkinViewInflater.instance.factories.remove("EditText");

        final FormBindingBase binding = (FormBindingBase) DataBindingUtil.setContentView(this, R.layout.activity_login);

        binding.loginButton.setOnClickListener(new CredentialsClickListener(LoginActivity.this, binding.usernameInput, binding.passwordInput));

        String passwordRecoveryUrl = null;
        // A null operatorSettings leaves the URL null, and the StringUtils.isBlank check below decides on that
        // value.
        if (OperatorConfig.operatorSettings != null) {
            passwordRecoveryUrl = OperatorConfig.operatorSettings.get("PasswordRecoveryUrl");
        }
        // isBlank treats null, empty and whitespace-only values alike, so a setting of "  " hides
        // the link just as a missing one does.
        if (!StringUtils.isBlank(passwordRecoveryUrl)) {
            binding.subtitleText.setVisibility(View.VISIBLE);
            binding.subtitleText.setOnClickListener(new UrlClickListener(this, passwordRecoveryUrl));
            SpannableString content = new SpannableString(ConfigProperties.getProperty("login.passwordRecovery"));
            // The underline spans the whole label, from index 0 to its length.
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            binding.subtitleText.setText(content);
        } else {
            binding.subtitleText.setVisibility(View.GONE);
        }
        if (OperatorConfig.openIdProviders != null) {
            binding.buttonLayout.setVisibility(View.VISIBLE);
            // Views already in the layout are cleared first, so it ends up holding exactly one
            // button per provider, in list order.
            binding.buttonLayout.removeAllViews();
            for (OpenIdProvider openIdProvider : OperatorConfig.openIdProviders) {
                binding.buttonLayout.addView(createProviderButton(this, openIdProvider));
            }
        } else {
            // Only a null list hides the layout; an empty list leaves it visible with no buttons.
            binding.buttonLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not use the default behaviour: the operator is cleared and the splash restarts.
        AppUiUtils.restartWithoutOperator(this);
    }
}
