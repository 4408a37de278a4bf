/*
 * Dialog button listener that finishes the stored activity, whichever button was pressed.
 */
package app.vod.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import at.rallevex.android.multiscreen.tvstarinski.vod.TvVodPlayer;

public class FinishOnClick implements DialogInterface.OnClickListener {

    public final Activity activity;

    public FinishOnClick(TvVodPlayer tvVodPlayer, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this.activity.finish();
    }
}
