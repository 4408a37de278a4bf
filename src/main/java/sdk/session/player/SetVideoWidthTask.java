/*
 * Records a video width on the manager and, if a monitor is linked, reports a change to it.
 */
package sdk.session.player;

import app.events.queue.PlaybackMonitor;
import app.events.queue.SessionMonitor;
import sdk.session.LoggerConfig;

import java.util.concurrent.Callable;

public class SetVideoWidthTask implements Callable {
    public final PlayerStateManager playerManager;
    public final int width;

    public SetVideoWidthTask(PlayerStateManager playerManager, int width) {
        this.playerManager = playerManager;
        this.width = width;
    }

    @Override
    public Object call() throws Exception {
        PlayerStateManager stateManager = playerManager;
        int width = this.width;
        // The manager keeps every value, even with no monitor or when the monitor would not take
        // it.
        stateManager.videoWidth = width;

        PlaybackMonitor monitor = stateManager.monitor;
        if (monitor != null) {
            SessionMonitor playerMonitor = (SessionMonitor) monitor;
            playerMonitor.logger.log("setVideoWidth()", LoggerConfig.LogLevel.DEBUG);

            int prevVideoWidth = playerMonitor.videoWidth;
            // Only a changed value of -1 or more is reported. Previous 1280 and new 1920 reports
            // 1280 to 1920 under key "w" and stores 1920. A repeat 1920, or -2, leaves the monitor
            // as is.
            if (prevVideoWidth != width && width >= -1) {
                String message = "Change videoWidth from " + prevVideoWidth + " to " + width;
                playerMonitor.logger.log(message, LoggerConfig.LogLevel.INFO);
                playerMonitor.reportChange("w", prevVideoWidth, width);
                playerMonitor.videoWidth = width;
            }
        }
        return null;
    }
}
