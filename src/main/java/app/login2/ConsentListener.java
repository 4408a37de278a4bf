/*
 * Resumes the splash login flow once the consent screen reports that consent was saved.
 * SplashLoginTask creates this listener when its result calls for consent, passing itself and the
 * support fragment manager. onConsentSaved records the consent flag, removes the consent fragment
 * and shows the splash again. It then routes to the migration dialog, onboarding or home through
 * the task's own methods.
 */
package app.login2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;

import at.rallevex.android.multiscreen.XploreTVApplication;

import app.firstaccess.consent.ConsentFragment;
import app.locale.OperatorConfig;
import app.login.SplashVisibilityRunnable;
import app.pin.AccessControl;
import app.ui.helpers.AppUiUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class ConsentListener implements ConsentFragment.OnConsentSavedListener {

  public final SplashLoginTask task;
  public final FragmentManager fragmentManager;

  public ConsentListener(SplashLoginTask task, FragmentManager fragMan) {
    this.task = task;
    this.fragmentManager = fragMan;
  }

  @Override
  public void onConsentSaved() {
    Context context = task.activityRef.get();
    SharedPreferences prefs = context.getSharedPreferences("gdprPreferences", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    // With consentShown set to true, later login runs treat consent as given and finish with
    // result 0 instead of 6.
    editor.putBoolean("consentShown", true);
    editor.apply();

    // Remove ConsentFragment
    Fragment fragment = task.activityRef.get().getSupportFragmentManager().findFragmentByTag("ConsentFragment");

    if (fragment != null)
    {
      FragmentTransaction transaction2 = fragmentManager.beginTransaction();
      transaction2.remove(fragment);
      transaction2.commitAllowingStateLoss();
    }

    task.activityRef.get().runOnUiThread(new SplashVisibilityRunnable(task.activityRef.get(), View.VISIBLE));

    // check if migration popup should be shown
    if (AppUiUtils.needsMigration((XploreTVApplication) task.activityRef.get().getApplicationContext()))
    {
      task.showMigrationDialog();
    }
    else
    {
      // A null profile list makes this false, so home opens. Onboarding needs a non-null empty
      // list plus an active subscription.
      if ((OperatorConfig.getProfiles() != null ? OperatorConfig.getProfiles().isEmpty() : false) && AccessControl.hasActiveSubscription())
      {
        task.openOnboarding();
      }
      else
      {
        task.openHome();
      }
    }
  }
}
