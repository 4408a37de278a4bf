package app.ui.settings;

import android.content.DialogInterface;

import at.rallevex.android.multiscreen.ui.settings.SettingsFragment;

/**
 * Cancel in the logout dialog of the phone settings: only closes the dialog.
 */
public class LogoutCancelListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;

    public LogoutCancelListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
