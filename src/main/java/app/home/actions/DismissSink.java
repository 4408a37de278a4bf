/*
 * Holds an activity and accepts dialog dismiss events without acting on them, since onDismiss has
 * an empty body.
 */
package app.home.actions;

import android.app.Activity;
import android.content.DialogInterface;

public final class DismissSink implements DialogInterface.OnDismissListener {
    public final Activity activity;

    public DismissSink(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
