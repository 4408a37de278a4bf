/*
 * Login completion hook for the startup check: whatever loginOk reports, it calls launchHome on
 * the startup task.
 */
package app.home.actions;

import app.login.LoginFinishedListener;

import at.rallevex.android.multiscreen.tvstarinski.ropotarnica.TvSplashScreenActivity;

public class SplashCompletionListener implements LoginFinishedListener {

  public final TvSplashScreenActivity.StartupCheckTask splashActivityCallback;

  public SplashCompletionListener(
          TvSplashScreenActivity.StartupCheckTask splashActivityCallback) {
    this.splashActivityCallback = splashActivityCallback;
  }

  @Override
  public void onFinished(boolean loginOk) {
    splashActivityCallback.launchHome();
  }

}
