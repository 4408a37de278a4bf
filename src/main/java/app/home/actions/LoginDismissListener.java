/*
 * Reacts to a login dialog being dismissed: only when errorCode is -1000 and the task's activity
 * is a TvLoginActivity, it replaces the activity's progress dialog with a new one and asks the
 * cloud service to delete the device instance, with TvLoginActivity.LoginCallback handling the
 * reply.
 */
package app.home.actions;

import app.ui.helpers.AppUiUtils;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.widget.ProgressBar;

import app.locale.ConfigProperties;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import at.rallevex.android.multiscreen.tvstarinski.login.TvLoginActivity;

public class LoginDismissListener implements DialogInterface.OnDismissListener {

  public final LoginTask loginTaskRef;
  public final Integer errorCode;

  public LoginDismissListener(LoginTask loginTaskRef, Integer errorCode) {
    this.loginTaskRef = loginTaskRef;
    this.errorCode = errorCode;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // A null errorCode fails the first test, so the unboxing comparison never runs on null.
    boolean dynamicFeatureReady =
            errorCode != null && errorCode == -1000
                    && loginTaskRef.activityRef.get() instanceof TvLoginActivity;
    if (dynamicFeatureReady) {
      TvLoginActivity activityRef =
              (TvLoginActivity)loginTaskRef.activityRef.get();
      activityRef.dismissProgressDialog();
      ProgressBar progressBar =
              new ProgressBar(activityRef, null, android.R.attr.progressBarStyle);
      progressBar.setIndeterminate(true);
      progressBar.getIndeterminateDrawable().setColorFilter(
              AppUiUtils.getColor("colour_shape_1"), PorterDuff.Mode.MULTIPLY
      );
      progressBar.setPadding(0, 75, 0, 0);
      // Only showing the dialog is guarded by isFinishing; the delete request below is queued
      // either way.
      if (!activityRef.isFinishing()) {
        activityRef.progressDialog = new SkinnedAlertBuilder(activityRef)
                .setTitle(ConfigProperties.getProperty("login.prcessingDialog.title"))
                .setMessage(ConfigProperties.getProperty("login.prcessingDialog.message"))
                .setView(progressBar)
                .setCancelable(true)
                .show();
      }
      activityRef.getCloudService()
              .deleteDeviceInstance()
              .enqueue(new TvLoginActivity.LoginCallback(activityRef));
    }
  }

}
