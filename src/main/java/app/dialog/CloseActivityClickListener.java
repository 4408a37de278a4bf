/*
 * Dialog button handler: any button press, whatever its which value, dismisses the alert first and
 * then finishes the activity passed to the constructor.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OnClickListener for alerts to simply close given Activity.
 */
public final class CloseActivityClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public CloseActivityClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
