/*
 * Dialog button listener that only dismisses the dialog it belongs to; the activity argument is
 * ignored.
 */
package app.home.actions;

import android.content.DialogInterface;

public class DismissPromptListener implements DialogInterface.OnClickListener {

    public DismissPromptListener(BaseScreenActivity activity) {
        // NOP
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
