/*
 * Runnable that removes the activity's blank fragment when the player has a state other than
 * PAUSED, then clears hideOverlayTask whether or not it removed anything.
 */
package app.tv.epg;

import at.rallevex.android.multiscreen.tvstarinski.live.TvLiveTVActivity;

public class RefreshPlaybackRunnable implements Runnable {

    public final TvLiveTVActivity activity;

    public RefreshPlaybackRunnable(TvLiveTVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String state = activity.playerController.state;
        if (state != null && !state.equals("PAUSED")) {
            activity.removeBlankFragment();
        }
        activity.hideOverlayTask = null;
    }
}
