/*
 * Security settings screen with one checkbox that shows and changes the customer's force-login
 * flag. onResume fills the label and checkbox text from configuration and checks the box from the
 * Customer singleton. toggleListener handles a toggle. For demo accounts it shows a warning and
 * unchecks the box. For other accounts it sends the new state to the service, and only a true
 * reply stores the state on Customer and navigates back.
 */
package app.tv.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import at.rallevex.android.multiscreen.tvstarinski.settings.TvSettingsActivity;

import app.ui.binding.TvSettingsSecurityBinding;

import app.callback.Callback;
import app.home.actions.DismissClickListener;
import app.locale.ConfigProperties;
import app.locale.FocusScaleListener;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import d.a.a.a.DialogHelper;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Customer;

import java.net.UnknownHostException;
import java.text.MessageFormat;

public class SecuritySettingsFragment extends Fragment {

	public TvSettingsSecurityBinding binding;
	public TvSettingsActivity activity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		activity = (TvSettingsActivity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = TvSettingsSecurityBinding.inflate(inflater, container, false);
		FocusScaleListener focusScaleListener = new FocusScaleListener(1, 1.08f);
		// With no delegate, focus only scales the checkbox; unlike the menu items, it gets no
		// background tint.
		focusScaleListener.delegate = null;
		binding.checkBox.setOnFocusChangeListener(focusScaleListener);
		return binding.getRoot();
	}

	@Override
	public void onResume() {
		super.onResume();

		binding.label.setText(ConfigProperties.getProperty("securitySettings.text"));
		binding.checkBox.setText(ConfigProperties.getProperty("securitySettings.checkbox.text"));
		// This runs on every resume, so the box falls back to the stored flag after a change that
		// was refused or failed.
		binding.checkBox.setChecked(Customer.getInstance().getForceLogin());
	}

	/**
	 * When set as the checkbox's click listener, this runs after the checkbox has already toggled,
	 * so isChecked() gives the requested new value.
	 */
	public View.OnClickListener toggleListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Customer customer = Customer.getInstance();
			if (customer.getDemo()) {
				SkinnedAlertBuilder builder = new SkinnedAlertBuilder(activity);
				DialogHelper.withMessage("securitySettings.warning.demo_account.message",
								builder.setTitle(ConfigProperties.getProperty("securitySettings.warning.demo_account.title")), false)
						.setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DismissClickListener())
						.show();

				// Unchecking here keeps the box off for demo accounts, whatever state the click
				// left it in.
				binding.checkBox.setChecked(false);
			} else {
				activity.showProgressDialog(true);
				// The progress dialog opens before the request, and each reply path dismisses it
				// first.
				activity.service.forceLogin(binding.checkBox.isChecked()).enqueue(new Callback() {
					@Override
					public void onOkResult(Object response) {
						Boolean updateSuccess = (Boolean) response;

						activity.dismissProgressDialog();
						if (updateSuccess) {
							// The stored flag is read from the checkbox when the reply arrives,
							// not captured when the request was sent.
							Customer.getInstance().setForceLogin(binding.checkBox.isChecked());
							activity.goBack();
						} else {
							SkinnedAlertBuilder builder = new SkinnedAlertBuilder(activity);
							builder.setTitle(ConfigProperties.getProperty("securitySettings.set_force_login.error.title"))
									.setMessage(ConfigProperties.getProperty("securitySettings.set_force_login.error.message"))
									.setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DismissListener(this))
									.setCancelable(false)
									.show();
						}
					}

					@Override
					public void onError(CloudServiceException e) {
						activity.dismissProgressDialog();
						if (e.getCause() instanceof UnknownHostException) {
							activity.showNoInternetDialog();
						} else {
							// Any other error shows a long toast with the general error message,
							// formatted with a fixed code.
							Toast.makeText(activity.getBaseContext(),
									MessageFormat.format(ConfigProperties.getProperty("error.general.message"), "624"),
									Toast.LENGTH_LONG).show();
						}
					}
				});
			}
		}
	};
}
