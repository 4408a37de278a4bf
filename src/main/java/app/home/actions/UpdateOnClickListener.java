/*
 * Dialog button handler for a critical update: it opens the update URL from operator settings in a
 * viewer when one is set, then finishes the splash activity in every case.
 */
package app.home.actions;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.locale.OperatorConfig;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tvstarinski.ropotarnica.TvSplashScreenActivity;

public class UpdateOnClickListener implements DialogInterface.OnClickListener {

  public final TvSplashScreenActivity.StartupCheckTask updateCallback;

  public UpdateOnClickListener(TvSplashScreenActivity.StartupCheckTask updateCallback) {
    this.updateCallback = updateCallback;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    String criticalUpdateUrl = OperatorConfig.getStringSetting(
            updateCallback.activityRef.get().application.getString(R.string.setting_critical_update_url), null);
    if (org.apache.commons.lang3.StringUtils.isNotEmpty(criticalUpdateUrl)) {
      try {
        Intent criticalUpdateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(criticalUpdateUrl));
        updateCallback.activityRef.get().startActivity(criticalUpdateIntent);
      } catch (Exception ex) {
        // whatever happens (exception-wise), we just exit
      }
    }
    updateCallback.activityRef.get().finish();
  }

}
