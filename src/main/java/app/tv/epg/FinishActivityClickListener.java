/*
 * Dialog button listener that finishes the activity passed as the second constructor argument,
 * whichever button was pressed.
 */
package app.tv.epg;

import android.app.Activity;
import android.content.DialogInterface;

import at.rallevex.android.multiscreen.tvstarinski.live.TvLiveTVActivity;

public class FinishActivityClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public FinishActivityClickListener(TvLiveTVActivity activity, Activity activityToFinish) {
        this.activity = activityToFinish;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
