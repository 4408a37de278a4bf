package app.ui.settings;

import android.content.DialogInterface;

/**
 * OK in the force-login error dialog: only closes the dialog; the screen stays open.
 */
public class SecurityErrorOkListener implements DialogInterface.OnClickListener {
    public SecurityErrorOkListener(Object owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
