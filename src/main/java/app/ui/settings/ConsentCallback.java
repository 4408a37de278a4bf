/*
 * Closes the consent settings screen after consent is saved, but only when the fragment back stack
 * holds at least one entry.
 */
package app.ui.settings;

import at.rallevex.android.multiscreen.ui.settings.SettingsConsentActivity;

import app.firstaccess.consent.ConsentFragment;

public class ConsentCallback implements ConsentFragment.OnConsentSavedListener {
    public final SettingsConsentActivity activity;

    public ConsentCallback(SettingsConsentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentSaved() {
        // With an empty back stack nothing happens and the activity stays open.
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // pop the back stack before closing the screen
            activity.getSupportFragmentManager().popBackStack();
            activity.finish();
        }
    }
}
