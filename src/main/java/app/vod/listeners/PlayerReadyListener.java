/*
 * When the player reports ready, passes the VOD item to PlaybackHelper.playItem first and then
 * starts the controller.
 */
package app.vod.listeners;

import app.home.actions.PlaybackHelper;
import at.rallevex.android.multiscreen.tvstarinski.vod.TvVodPlayer;

public class PlayerReadyListener implements app.player.core.PlayerReadyListener {

    public final TvVodPlayer player;

    public PlayerReadyListener(TvVodPlayer tvVodPlayer) {
        this.player = tvVodPlayer;
    }

    @Override
    public void playerReady() {
        new PlaybackHelper().playItem(this.player.playerItem, this.player);
        this.player.playerController.play();
    }
}
