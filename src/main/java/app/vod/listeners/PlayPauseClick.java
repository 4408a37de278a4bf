/*
 * Toggles VOD playback by the controller's state string. wasPlaying records whether the click
 * paused a playing stream. Pausing cancels the auto-hide of the controls, and resuming schedules
 * it again.
 */
package app.vod.listeners;

import android.view.View;

import app.player.core.BasePlayerController;
import at.rallevex.android.multiscreen.tvstarinski.vod.TvVodPlayer;

public class PlayPauseClick implements View.OnClickListener {

    public final TvVodPlayer player;

    public PlayPauseClick(TvVodPlayer tvVodPlayer) {
        this.player = tvVodPlayer;
    }

    @Override
    public void onClick(View v) {
        BasePlayerController playerController = this.player.playerController;
        // Does nothing when the controller or its state is null, or when the state is neither
        // PLAYING nor PAUSED.
        if (playerController != null && playerController.state != null) {
            if (this.player.playerController.state.equals("PLAYING")) {
                this.player.wasPlaying = true;
                this.player.playerController.halt();
                this.player.cancelHideControls();
            } else if (this.player.playerController.state.equals("PAUSED")) {
                this.player.wasPlaying = false;
                this.player.playerController.play();
                this.player.scheduleHideControls();
            }
        }
    }
}
