/*
 * Polls the VOD player once a second through assetHitHandler until playback passes 10 seconds. It
 * then sends one hit for the application's current item and stops polling.
 */
package app.vod.listeners;

import app.player.core.BasePlayerController;
import at.rallevex.android.multiscreen.XploreTVApplication;
import at.rallevex.android.multiscreen.tvstarinski.vod.TvVodPlayer;

import hr.cs.aviion.player.item.PlayerItem;

import java.util.concurrent.TimeUnit;

public class PlaybackWatchdog implements Runnable {
    public final TvVodPlayer player;

    public PlaybackWatchdog(TvVodPlayer tvVodPlayer) {
        this.player = tvVodPlayer;
    }

    // Sends the asset hit once playback has passed 10 seconds, otherwise checks again every second.
    @Override
    public void run() {
        BasePlayerController controller = this.player.playerController;
        // A null controller counts as not yet past the mark. The position is compared in
        // milliseconds, so the limit is 10000.
        if (controller == null || controller.getCurrentPosition() <= TimeUnit.SECONDS.toMillis(10)) {
            this.player.assetHitHandler.postDelayed(this, TimeUnit.SECONDS.toMillis(1));
            return;
        }
        TvVodPlayer tvVodPlayer = this.player;
        XploreTVApplication application = tvVodPlayer.application;
        // With no application or item, no hit is sent, but the watchdog still marks the hit as
        // sent and stops.
        if (application != null) {
            PlayerItem playerItem = application.playerItem;
            if (playerItem != null) {
                tvVodPlayer.cloudService.hitAsset(playerItem.contentCode).executeAsync(null);
            }
        }
        tvVodPlayer.assetHitSent = true;
        // Removing the callbacks and clearing assetHitRunnable ends the polling, since this run
        // does not post itself again.
        tvVodPlayer.assetHitHandler.removeCallbacks(tvVodPlayer.assetHitRunnable);
        tvVodPlayer.assetHitRunnable = null;
    }
}
