/*
 * Click listener that opens the VOD player's audio and subtitle dialog through
 * TvVodPlayer.showAudioSubtitleDialog.
 */
package app.vod.listeners;

import android.view.View;

import at.rallevex.android.multiscreen.tvstarinski.vod.TvVodPlayer;

public class ShowControlsClick implements View.OnClickListener {

    public final TvVodPlayer player;

    public ShowControlsClick(TvVodPlayer tvVodPlayer) {
        this.player = tvVodPlayer;
    }

    @Override
    public void onClick(View v) {
        TvVodPlayer.showAudioSubtitleDialog(this.player);
    }
}
