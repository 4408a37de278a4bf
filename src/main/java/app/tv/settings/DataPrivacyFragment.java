/*
 * Shows a data-privacy screen with a consent checkbox and a clickable message. The checkbox starts
 * from the customer's stored consent. consentClickListener sends the checked state through the
 * cloud service. On success it stores that state on Customer and navigates back; on error it shows
 * a general error. Clicking the message opens the operator's policy URL setting in an external
 * viewer.
 */
package app.tv.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.callback.AbstractCallback;
import app.locale.ConfigProperties;
import app.locale.FocusScaleListener;
import app.locale.OperatorConfig;
import app.ui.binding.GdprSettingsFragmentBinding;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tvstarinski.settings.TvSettingsActivity;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Customer;

import org.apache.commons.lang3.StringUtils;

public class DataPrivacyFragment extends Fragment {

    public GdprSettingsFragmentBinding binding;

    public TvSettingsActivity activity;

    /**
     * Holds a progress dialog open while the request runs; each callback path dismisses it before
     * anything else is shown.
     */
    public View.OnClickListener consentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            activity.showProgressDialog(true);
            // Captured once, before the request, so the callback stores exactly the value sent
            // even if the checkbox is toggled meanwhile.
            final boolean consent = binding.checkbox.isChecked();

            activity.getCloudService()
                    .setConsent(consent)
                    .execute(new AbstractCallback() {
                        @Override
                        public void onError(CloudServiceException ce) {
                            super.onError(ce);

                            // On failure the stored Customer consent is left unchanged.
                            activity.dismissProgressDialog();
                            activity.showGeneralError();
                        }

                        @Override
                        public void onOkResult(Object obj) {
                            super.onOkResult(obj);

                            // Stores the value that was sent.
                            Customer.getInstance().setConsent(consent);

                            activity.dismissProgressDialog();
                            activity.goBack();
                        }
                    });
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be a TvSettingsActivity, or the cast throws on attach.
        activity = (TvSettingsActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = GdprSettingsFragmentBinding.inflate(inflater, container, false);

        // One listener instance is shared by both the checkbox and the message text.
        FocusScaleListener listener = new FocusScaleListener(0, 1.08f);
        listener.delegate = null;

        binding.checkbox.setOnFocusChangeListener(listener);
        binding.messageText.setOnFocusChangeListener(listener);

        // Set only when the view is created, not on each resume, so a toggle the user has not yet
        // sent survives onResume.
        binding.checkbox.setChecked(Customer.getInstance().getConsent());

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        String agreementText = ConfigProperties.getProperty("data_privacy.accept_terms");
        String messageToShow = ConfigProperties.getProperty("data_privacy.show");

        binding.checkbox.setText(agreementText);
        // Made focusable so the message can take focus and be clicked on a remote-driven screen.
        binding.messageText.setFocusable(true);
        binding.messageText.setText(messageToShow);

        // Registered again on every resume, replacing the previous listener.
        binding.messageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The setting key comes from a string resource; a missing setting falls back to
                // "".
                String url = OperatorConfig.getStringSetting(activity.getResources().getString(R.string.setting_policy_url), "");

                // Spaces are removed, not percent-encoded, before parsing; a missing setting gives
                // "", and nothing opens unless StringUtils.isNotBlank accepts the result.
                String urlEncoded = url.replace(" ", "");

                if (StringUtils.isNotBlank(urlEncoded)) {
                    Intent openLink = new Intent(Intent.ACTION_VIEW);

                    openLink.setData(Uri.parse(urlEncoded));

                    try {
                        startActivity(openLink);
                    } catch (ActivityNotFoundException e) {
                        // no app available to open the policy page
                    }
                }
            }
        });
    }
}
