/*
 * Closes whichever dialog's button was pressed; the fragment given to the constructor is not
 * stored.
 */
package app.tv.settings;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(SettingsMenuFragment2 fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
