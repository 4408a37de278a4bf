/*
 * Sends a seek event with action "pse" to the manager's linked monitor, adding playhead time and
 * buffer length when the monitor holds a manager.
 */
package sdk.session.player;

import app.events.queue.PlaybackMonitor;
import app.events.queue.SessionMonitor;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class SeekEndTask implements Callable {
    public final PlayerStateManager playerManager;

    public SeekEndTask(PlayerStateManager playerManager) {
        this.playerManager = playerManager;
    }

    @Override
    public Object call() throws Exception {
        PlayerStateManager stateManager = playerManager;
        PlaybackMonitor monitor = stateManager.monitor;
        // With no linked monitor the event is dropped.
        if (monitor == null)
            return null;

        SessionMonitor playerMonitor = (SessionMonitor) monitor;
        HashMap<String, Object> customParameters = new HashMap<String, Object>();
        // Values are read from the monitor's own manager under its lock; when it has none, only
        // the action key is sent.
        synchronized (playerMonitor.lock) {
            if (playerMonitor.playerStateManager != null) {
                customParameters.put("pht", playerMonitor.playerStateManager.getPlayheadTime());
                customParameters.put("bl", playerMonitor.playerStateManager.getBufferLength());
            }
        }
        customParameters.put("act", "pse");

        playerMonitor.sendEvent("CwsSeekEvent", customParameters);
        return null;
    }
}
