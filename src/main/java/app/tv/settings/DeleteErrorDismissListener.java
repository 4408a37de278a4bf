/*
 * Dismisses the dialog it is attached to when its button is clicked, and does nothing else.
 */
package app.tv.settings;

import android.content.DialogInterface;

public class DeleteErrorDismissListener implements DialogInterface.OnClickListener {

    public DeleteErrorDismissListener(DeviceDetailsFragment deviceDetailsFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
