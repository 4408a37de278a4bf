package app.ui.settings;

import android.content.DialogInterface;

import app.dialog.BaseActivity;
import at.rallevex.android.multiscreen.ui.settings.SettingsFragment;

/**
 * OK in the logout dialog of the phone settings: logs the user out and shows the first screen.
 */
public class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;

    public LogoutConfirmListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.getActivity() instanceof BaseActivity) {
            ((BaseActivity) fragment.getActivity()).logOutCurrentUser(true);
        }
    }
}
