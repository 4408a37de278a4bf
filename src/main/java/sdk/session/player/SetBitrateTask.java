/*
 * Forwards a bitrate to the linked monitor, if any, and stores it on the manager.
 */
package sdk.session.player;

import app.events.queue.PlaybackMonitor;
import app.events.queue.SessionMonitor;

import java.util.concurrent.Callable;

public class SetBitrateTask implements Callable {
    public final PlayerStateManager playerManager;
    public final int bitrateKbps;

    public SetBitrateTask(PlayerStateManager playerManager, int bitrateKbps) {
        this.playerManager = playerManager;
        this.bitrateKbps = bitrateKbps;
    }

    @Override
    public Object call() throws Exception {
        int bitrateKbps = this.bitrateKbps;
        // Values below -1 are dropped with no change: -2, the manager's default, is ignored, while
        // -1 and 0 are forwarded and stored.
        if (bitrateKbps < -1)
            return null;
        PlaybackMonitor monitor = playerManager.monitor;
        if (monitor != null)
            ((SessionMonitor)monitor).setBitrate(bitrateKbps);
        playerManager.bitrateKbps = bitrateKbps;
        return null;
    }
}
