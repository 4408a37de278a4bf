/*
 * Sends a seek event with action "pss" and the target position under "skto" to the manager's
 * linked monitor, and drops it when none is linked.
 */
package sdk.session.player;

import app.events.queue.PlaybackMonitor;
import app.events.queue.SessionMonitor;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class SeekStartTask implements Callable {
    public final PlayerStateManager playerManager;
    public final int seekPosition;

    public SeekStartTask(PlayerStateManager playerManager, int seekPosition) {
        this.playerManager = playerManager;
        this.seekPosition = seekPosition;
    }

    @Override
    public Object call() throws Exception {
        PlayerStateManager stateManager = playerManager;
        PlaybackMonitor monitor = stateManager.monitor;
        if (monitor == null)
            return null;

        int seekPosition = this.seekPosition;
        SessionMonitor playerMonitor = (SessionMonitor)monitor;
        HashMap<String, Object> customParameters = new HashMap<String, Object>();
        // Buffer length and playhead come from the monitor's own manager, read under the monitor's
        // lock, and are left out when it has none.
        synchronized (playerMonitor.lock) {
            if (playerMonitor.playerStateManager != null) {
                customParameters.put("bl", playerMonitor.playerStateManager.getBufferLength());
                customParameters.put("pht", playerMonitor.playerStateManager.getPlayheadTime());
            }
        }
        customParameters.put("act", "pss");
        // The position is sent exactly as given, with no range check; for example, 0 is sent as 0.
        customParameters.put("skto", seekPosition);
        playerMonitor.sendEvent("CwsSeekEvent", customParameters);
        return null;
    }
}
