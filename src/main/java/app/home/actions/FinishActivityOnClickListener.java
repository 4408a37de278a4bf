/*
 * Dialog button handler that finishes the activity held by the startup check task when the button
 * is pressed.
 */
package app.home.actions;

import android.content.DialogInterface;

import at.rallevex.android.multiscreen.tvstarinski.ropotarnica.TvSplashScreenActivity;

public class FinishActivityOnClickListener implements DialogInterface.OnClickListener {

  public final TvSplashScreenActivity.StartupCheckTask splashCallback;

  public FinishActivityOnClickListener(
          TvSplashScreenActivity.StartupCheckTask splashCallback) {
    this.splashCallback = splashCallback;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    splashCallback.activityRef.get().finish();
  }

}
