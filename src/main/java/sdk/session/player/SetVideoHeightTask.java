/*
 * Records a video height on the manager and, if a monitor is linked, reports a change to it.
 */
package sdk.session.player;

import app.events.queue.PlaybackMonitor;
import app.events.queue.SessionMonitor;
import sdk.session.LoggerConfig;

import java.util.concurrent.Callable;

public class SetVideoHeightTask implements Callable {
    public final PlayerStateManager playerManager;
    public final int height;

    public SetVideoHeightTask(PlayerStateManager playerManager, int height) {
        this.playerManager = playerManager;
        this.height = height;
    }

    @Override
    public Object call() throws Exception {
        PlayerStateManager stateManager = playerManager;
        int height = this.height;
        // The manager keeps every value, even with no monitor or when the monitor would not take
        // it.
        stateManager.videoHeight = height;

        PlaybackMonitor monitor = stateManager.monitor;
        if (monitor != null) {
            SessionMonitor playerMonitor = (SessionMonitor) monitor;
            playerMonitor.logger.log("setVideoHeight()", LoggerConfig.LogLevel.DEBUG);

            int prevVideoHeight = playerMonitor.videoHeight;
            // Only a changed value of -1 or more is reported. Previous 720 and new 1080 reports
            // 720 to 1080 under key "h" and stores 1080. A repeat 1080, or -2, leaves the monitor
            // as is.
            if (prevVideoHeight != height && height >= -1) {
                String message = "Change videoHeight from " + prevVideoHeight + " to " + height;
                playerMonitor.logger.log(message, LoggerConfig.LogLevel.INFO);
                playerMonitor.reportChange("h", prevVideoHeight, height);
                playerMonitor.videoHeight = height;
            }
        }
        return null;
    }
}
