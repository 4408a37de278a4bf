package app.ui.settings;

import android.content.DialogInterface;

import at.rallevex.android.multiscreen.ui.settings.SettingsProfilesActivity;

/**
 * Cancel in the delete-profile dialog: only closes the dialog.
 */
public class ProfileDeleteCancelListener implements DialogInterface.OnClickListener {
    public ProfileDeleteCancelListener(SettingsProfilesActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
