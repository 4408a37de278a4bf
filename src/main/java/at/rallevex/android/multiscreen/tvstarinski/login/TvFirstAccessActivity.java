/*
 * Hosts the TV first-access flow. onCreate creates the master profile and shows PinEntryFragment
 * in the root container, with fade animations in both directions. Two static helpers serve callers
 * outside the activity: showErrorDialog2 shows one error dialog at a time for a failed cloud call,
 * and requestProfile loads the profiles with a ContentRatingsCallback bound to this activity.
 */
package at.rallevex.android.multiscreen.tvstarinski.login;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.tv.firstaccess.ContentRatingsCallback;
import app.tv.firstaccess.PinEntryFragment;
import app.ui.base.BaseActivity;

import at.rallevex.android.multiscreen.R;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.locale.ConfigProperties;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Profile;

import java.net.UnknownHostException;

import org.apache.commons.lang3.StringUtils;

import app.ui.helpers.AppUiUtils;

public class TvFirstAccessActivity extends BaseActivity {

	public AlertDialog dialog;
	public Profile profile;

	@Override
	public void onBackPressed() {
		// super is not called, so Back finishes the screen instead of popping any fragment back
		// stack.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DataBindingUtil.setContentView(this, R.layout.tv_first_access);
		profile = AppUiUtils.createMasterProfile(this, null, null, null);

		// show the first access fragment with fade animations
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(
				android.R.anim.fade_in, android.R.anim.fade_out,
				android.R.anim.fade_in, android.R.anim.fade_out);
		transaction.replace(R.id.root, new PinEntryFragment(), PinEntryFragment.TAG);
		transaction.commit();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public static void showErrorDialog2(TvFirstAccessActivity activity, CloudServiceException exception) {
		// A dialog still open from an earlier call is dismissed first, and the new one is kept in
		// the same field, so only one error dialog is open at a time.
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		String title = null;
		String message = null;

		// A cause of UnknownHostException gives the no-internet title and message. Any other
		// failure shows only a message, read from the general error title key, with no title.
		if (exception.getCause() instanceof UnknownHostException) {
			title = "error.nointernet.title";
			message = "error.nointernet.message";
		} else {
			message = "error.general.title";
		}
		SkinnedAlertBuilder builder = new SkinnedAlertBuilder(activity);
		if (StringUtils.isNotEmpty(title)) {
			builder.setTitle(ConfigProperties.getProperty(title));
		}
		if (StringUtils.isNotEmpty(message)) {
			builder.setMessage(ConfigProperties.getProperty(message));
		}
		builder.setPositiveButton(ConfigProperties.getProperty("common.button.ok"), null);
		activity.dialog = builder.show();
	}

	public static void requestProfile(TvFirstAccessActivity activity) {
		activity.getCloudService().getProfiles().execute(new ContentRatingsCallback(activity));
	}

}
