/*
 * Lets the user switch the force-login option and saves it through the cloud service. onCreate
 * fills the texts from ConfigProperties, sets the checkbox from the Customer singleton and wires
 * up the save button. The button sends the checked state through cloudService.forceLogin under a
 * progress dialog. Only a true result copies the value into the Customer singleton and closes the
 * screen; a false result shows an alert, and an error shows a no-internet dialog or a toast.
 */
package at.rallevex.android.multiscreen.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

import app.dialog.BaseActivity;
import app.ui.binding.DialogBinding;
import app.ui.settings.SecurityErrorOkListener;

import app.callback.Callback;
import app.locale.ConfigProperties;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Customer;

import java.net.UnknownHostException;
import java.text.MessageFormat;

/**
 * Activity showing login enforce option of user Data or Privacy settings
 */
public class SettingsForceLoginActivity extends BaseActivity {
	public DialogBinding binding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the base class already finished the activity during super.onCreate, stop here so no
		// views are bound and no listeners are attached.
		if (isFinishing()) {
			return;
		}
		binding = (DialogBinding) bindContentView(R.layout.activity_settings_force_login, ConfigProperties.getProperty("settings.menu.security_settings"));
		                // Any exception while filling the texts is only printed, and the save
		                // button listener below is attached anyway.
		                try
                {
                  binding.subtitleView.setText(ConfigProperties.getProperty("securitySettings.text"));
                  binding.titleView.setText(ConfigProperties.getProperty("securitySettings.checkbox.text"));
                  binding.checkBox.setButtonDrawable(AppUiUtils.createCheckboxDrawable());
                  binding.checkBox.setChecked(Customer.getInstance().getForceLogin());
                  binding.button.setText(ConfigProperties.getProperty("securitySettings.button.save"));
                  binding.titleView.setOnClickListener(new View.OnClickListener()
                      {
                  public void onClick(View v)
                  {
                    // Tapping the title text flips the checkbox, so the label and the box act as
                    // one toggle.
                    binding.checkBox.setChecked(!SettingsForceLoginActivity.this.binding.checkBox.isChecked());
                  }
                  });
                }
		catch(Exception e)
		{
			e.printStackTrace();
		}

		binding.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressDialog();
				cloudService.forceLogin(binding.checkBox.isChecked()).execute(new Callback() {
					@Override
					public void onOkResult(Object data) {
						dismissDialog();
						// The result is cast to Boolean. The local singleton is updated only after
						// the server accepts the change, so a refused request leaves the stored
						// flag unchanged and the screen open.
						if ((Boolean) data) {
							Customer.getInstance().setForceLogin(binding.checkBox.isChecked());
							finish();
						} else {
                              new SkinnedAlertBuilder(SettingsForceLoginActivity.this).setTitle(ConfigProperties.getProperty("securitySettings.set_force_login.error.title")).setMessage(ConfigProperties.getProperty("securitySettings.set_force_login.error.message")).setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new SecurityErrorOkListener(this)).show();
                          }
                      }
					@Override
					public void onError(CloudServiceException cse) {
						dismissDialog();

						// Only a failure caused by UnknownHostException counts as no connection;
						// any other failure gets a long toast.
						if (cse.getCause() instanceof UnknownHostException) {
							showNoInternetDialog();
                      }
					else
					{
						// The literal fills the first placeholder of the general error message.
						String errorMessage = MessageFormat.format(
								ConfigProperties.getProperty("error.general.message"),
								"624");
						Toast.makeText(
								getBaseContext(),
								errorMessage,
								Toast.LENGTH_LONG).show();
					}
					}
				  });
                      }
		  });
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the progress dialog when the screen leaves the foreground.
		dismissDialog();
	}

  @Override public void onBackPressed()
  {
    // Back closes the screen without sending the checkbox state, so unsaved changes are dropped.
    finish();
  }
}
