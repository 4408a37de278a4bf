/*
 * Dialog button listener that writes -1 into the state2 field of the activity's player controller.
 */
package app.tv.epg;

import android.content.DialogInterface;

import at.rallevex.android.multiscreen.tvstarinski.live.TvLiveTVActivity;

public class ResetSelectionClickListener implements DialogInterface.OnClickListener {

    public final TvLiveTVActivity activity;

    public ResetSelectionClickListener(TvLiveTVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any dialog button sets state2 to -1, whichever one was pressed.
        activity.playerController.state2 = -1;
    }
}
