/*
 * Alert button handler: for any button it dismisses the dialog, then finishes the activity given
 * to the constructor.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

public final class ExitActivityClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public ExitActivityClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
