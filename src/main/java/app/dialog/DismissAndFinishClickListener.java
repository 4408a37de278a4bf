/*
 * Alert button handler that ignores which button was pressed, dismisses the dialog and then
 * finishes the stored activity, which must be non-null.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

public final class DismissAndFinishClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public DismissAndFinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
