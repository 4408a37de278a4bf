/*
 * Seeks VOD playback to position 0 and schedules the controls to hide again; playerController must
 * not be null.
 */
package app.vod.listeners;

import android.view.View;

import at.rallevex.android.multiscreen.tvstarinski.vod.TvVodPlayer;

public class RestartClick implements View.OnClickListener {

    public final TvVodPlayer player;

    public RestartClick(TvVodPlayer tvVodPlayer) {
        this.player = tvVodPlayer;
    }

    @Override
    public void onClick(View v) {
        this.player.playerController.seekTo(0L);
        this.player.scheduleHideControls();
    }
}
