/*
 * Unlinks a PlayerStateManager from its monitor. It does nothing when no monitor is set. Otherwise
 * it tells the monitor to detach, clears both references, and resets the manager's log session id
 * to -1.
 */
package sdk.session.player;

import app.events.queue.PlaybackMonitor;
import app.events.queue.SessionMonitor;

import java.util.concurrent.Callable;

public class DetachPlayerTask implements Callable {
    public final PlayerStateManager playerManager;

    public DetachPlayerTask(PlayerStateManager playerManager) {
        this.playerManager = playerManager;
    }

    @Override
    public Object call() throws Exception {
        PlaybackMonitor monitor = playerManager.monitor;
        if (monitor == null)
            return null;

        SessionMonitor sessionMonitor = (SessionMonitor) monitor;
        sessionMonitor.detachPlayer();
        sessionMonitor.attachedPlayer = null;
        playerManager.monitor = null;
        if (playerManager.logger != null)
            playerManager.logger.sessionId = -1;
        return null;
    }
}
