/*
 * Dialog button listener that dismisses the clicked dialog; the activity passed to its constructor
 * is not kept.
 */
package app.home.actions;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(BaseScreenActivity activity) {
        // NOP
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
