/*
 * Opens the policy page when the consent title is tapped, using the operator setting named by a
 * string resource, with an empty default; openConsentWebView ignores blank URLs.
 */
package app.firstaccess.consent;

import android.view.View;

import at.rallevex.android.multiscreen.R;

import app.locale.OperatorConfig;

public class PolicyLinkClickListener implements View.OnClickListener {
    public final ConsentFragment fragment;

    public PolicyLinkClickListener(ConsentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ConsentFragment.openConsentWebView(fragment, OperatorConfig.getStringSetting(
                fragment.getResources().getString(R.string.setting_policy_android_url), ""));
    }
}
