/*
 * Passes a click on the back control to the settings activity's back handling, skipping it once
 * the activity is finishing so that repeated clicks while closing do nothing more.
 */
package app.tv.settings;

import android.view.View;

import at.rallevex.android.multiscreen.tvstarinski.settings.TvSettingsActivity;

public class BackClickListener implements View.OnClickListener {

    public final TvSettingsActivity settingsActivity;

    public BackClickListener(TvSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        if (!settingsActivity.isFinishing()) {
            settingsActivity.onBackPressed();
        }
    }
}
