/*
 * Dialog button listener that finishes the stored activity whenever any button is pressed,
 * whichever `which` value arrives.
 */
package app.tv.details;

import android.content.DialogInterface;

import app.ui.skin.SkinnedActivity;

public class FinishDialogListener implements DialogInterface.OnClickListener {

    public final SkinnedActivity activity;

    public FinishDialogListener(final VodDetailsFragment2 vodDetailsFragment, final SkinnedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.finish();
    }
}
