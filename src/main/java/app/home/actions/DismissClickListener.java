/*
 * Dialog button listener that closes the dialog, whichever button was pressed.
 */
package app.home.actions;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
