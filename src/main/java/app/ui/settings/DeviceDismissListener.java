/*
 * Dialog button handler that only closes the dialog; the activity passed to the constructor is not
 * kept.
 */
package app.ui.settings;

import android.content.DialogInterface;

import at.rallevex.android.multiscreen.ui.settings.SettingsDevicesActivity;

public class DeviceDismissListener implements DialogInterface.OnClickListener {
    public DeviceDismissListener(SettingsDevicesActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
