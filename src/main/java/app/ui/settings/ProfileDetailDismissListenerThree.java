/*
 * Dialog button handler that only closes the dialog; the activity argument is ignored.
 */
package app.ui.settings;

import android.content.DialogInterface;

import at.rallevex.android.multiscreen.ui.settings.ProfileDetailActivity;

public class ProfileDetailDismissListenerThree implements DialogInterface.OnClickListener {
    public ProfileDetailDismissListenerThree(ProfileDetailActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
