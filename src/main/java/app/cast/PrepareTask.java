/*
 * Runs on CastPlayer's load thread. If the player has a host and the concurrency check passes, or
 * there is no controller to check, it posts a BuildMediaInfoTask for this item to the main looper.
 * checkConcurrency therefore runs on the background thread, and the Cast load runs on the main
 * thread.
 */
package app.cast;

import android.os.Handler;
import android.os.Looper;

import hr.cs.aviion.player.item.PlayerItem;

import app.player.core.ConcurrencyController;

public class PrepareTask implements Runnable {
    public final CastPlayer castPlayer;
    public final PlayerItem item;
    public final String concurrencyId;
    /**
     * Null when the session was not connected at load time, like concurrencyId. Both are passed
     * unchanged to checkConcurrency.
     */
    public final String deviceName;

    public PrepareTask(CastPlayer castPlayer, PlayerItem item, String deviceName, String concurrencyId) {
        this.castPlayer = castPlayer;
        this.item = item;
        this.deviceName = deviceName;
        this.concurrencyId = concurrencyId;
    }

    @Override
    public void run() {
        if (castPlayer.host != null) {
            ConcurrencyController view = castPlayer.view;
            if (view == null || view.checkConcurrency(item, deviceName, concurrencyId)) {
                new Handler(Looper.getMainLooper()).post(new BuildMediaInfoTask(this));
            }
        }
    }
}
