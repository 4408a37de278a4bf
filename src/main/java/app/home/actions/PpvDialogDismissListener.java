/*
 * OK button handler for the PPV not-purchased alert in PlaybackHelper; it dismisses the alert
 * whichever button index is pressed.
 */
package app.home.actions;

import android.content.DialogInterface;

public class PpvDialogDismissListener implements DialogInterface.OnClickListener {

    public PpvDialogDismissListener(PlaybackHelper.PpvPurchaseListener ppvPurchaseListener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
