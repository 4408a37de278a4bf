/*
 * Shows the user's consent switch, seeded from the Customer singleton, with a save button and a
 * policy link, and also serves the settings screen. Body text taps toggle the switch, title taps
 * open the policy page, and the save button sends the switch state through the cloud service. The
 * helper listener and callback classes reach back through the public binding and listener fields.
 */
package app.firstaccess.consent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import at.rallevex.android.multiscreen.ui.login.consent.ConsentWebViewActivity;
import at.rallevex.android.multiscreen.ui.settings.SettingsConsentActivity;

import app.ui.binding.ConsentFragmentBinding;

import app.locale.ConfigProperties;

import hr.cs.aviion.core.model.Customer;

public class ConsentFragment extends Fragment {

    public ConsentFragmentBinding binding;

    public interface OnConsentSavedListener {
        void onConsentSaved();
    }

    /**
     * Notified by ConsentSaveCallback after a successful save; nothing in this class assigns it,
     * and a null value is skipped.
     */
    public OnConsentSavedListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ConsentFragmentBinding.inflate(inflater, container, false);
        // In the settings screen the privacy link is hidden and the button is relabelled as a save
        // action.
        if (getActivity() instanceof SettingsConsentActivity) {
            binding.privacyLink.setVisibility(View.GONE);
            binding.consentButton.setText(ConfigProperties.getProperty("securitySettings.button.save"));
        }
        binding.consentSwitch.setTrackTintList(
                d.g.DeviceUtils.createColorStateList(
                        app.ui.helpers.AppUiUtils.getColor("background_tertiary"),
                        app.ui.helpers.AppUiUtils.getColor("highlight_secondary"))
        );
        // The switch always starts from the stored customer consent, not from any saved view
        // state.
        binding.consentSwitch.setChecked(Customer.getInstance().getConsent());

        binding.bodyText.setOnClickListener(new CheckboxRowClickListener(this));
        binding.titleText.setOnClickListener(new PolicyLinkClickListener(this));
        binding.consentButton.setOnClickListener(new ConsentSaveClickListener(this));

        return binding.getRoot();
    }

    /**
     * Removes every space from the URL, then opens ConsentWebViewActivity with the result under
     * "consentWebViewUrl". A URL that is blank after this, such as " ", opens nothing.
     */
    public static void openConsentWebView(ConsentFragment fragment, String url) {
        url = url.replace(" ", "");
        if (org.apache.commons.lang3.StringUtils.isNotBlank(url)) {
            Intent intent = new Intent(fragment.getActivity(), ConsentWebViewActivity.class);
            intent.putExtra("consentWebViewUrl", url);
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onAttach(Context context) {
        d.e.a.b.e.n.BooleanFlags.logBreadcrumb(d.g.DeviceUtils.createAttachBreadcrumb(ConsentFragment.class.getSimpleName()));
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        d.e.a.b.e.n.BooleanFlags.logBreadcrumb(d.g.DeviceUtils.createDetachBreadcrumb(ConsentFragment.class.getSimpleName()));
        super.onDetach();
    }
}
