/*
 * Calls seekRelative with 30000 ms on the VOD controller, then schedules the controls to hide;
 * playerController must not be null.
 */
package app.vod.listeners;

import android.view.View;

import at.rallevex.android.multiscreen.tvstarinski.vod.TvVodPlayer;

public class SeekBackClick implements View.OnClickListener {

    public final TvVodPlayer player;

    public SeekBackClick(TvVodPlayer tvVodPlayer) {
        this.player = tvVodPlayer;
    }

    @Override
    public void onClick(View v) {
        this.player.playerController.seekRelative(30000L);
        this.player.scheduleHideControls();
    }
}
