/*
 * Stores a player state on the manager and, when a monitor is linked, sets the matching playback
 * state on it; an invalid state is only logged.
 */
package sdk.session.player;

import app.events.queue.PlaybackMonitor;
import app.events.queue.SessionMonitor;
import sdk.session.LoggerConfig;
import sdk.utils.ComponentLogger;

import java.util.concurrent.Callable;

public class SetPlayerStateTask implements  Callable {
    public final PlayerStateManager playerManager;
    public final PlayerStateManager.PlayerState newState;

    public SetPlayerStateTask(PlayerStateManager playerManager, PlayerStateManager.PlayerState newState) {
        this.playerManager = playerManager;
        this.newState = newState;
    }

    @Override
    public Object call() throws Exception {
        PlayerStateManager.PlayerState newState = this.newState;
        // All five enum values are listed, so only a null state fails this check, which also keeps
        // the switch below from receiving null.
        boolean isValidState = newState == PlayerStateManager.PlayerState.STOPPED ||
                newState == PlayerStateManager.PlayerState.PLAYING ||
                newState == PlayerStateManager.PlayerState.BUFFERING ||
                newState == PlayerStateManager.PlayerState.PAUSED ||
                newState == PlayerStateManager.PlayerState.UNKNOWN;
        if (isValidState) {
            PlaybackMonitor monitor = playerManager.monitor;
            if (monitor != null) {
                // UNKNOWN has no case and falls to the default, keeping this initial UNKNOWN
                // playback state.
                SessionMonitor.PlaybackState cwsState = SessionMonitor.PlaybackState.UNKNOWN;
                // Each other value maps to the playback state of the same name.
                switch (newState) {
                    case STOPPED:
                        cwsState = SessionMonitor.PlaybackState.STOPPED;
                        break;
                    case PLAYING:
                        cwsState = SessionMonitor.PlaybackState.PLAYING;
                        break;
                    case BUFFERING:
                        cwsState = SessionMonitor.PlaybackState.BUFFERING;
                        break;
                    case PAUSED:
                        cwsState = SessionMonitor.PlaybackState.PAUSED;
                        break;
                    default:
                        break;
                }
                ((SessionMonitor)monitor).setPlaybackState(cwsState);
            }
            // The state is stored even with no monitor, so AttachPlayerTask can replay it when one
            // is linked later.
            playerManager.playerState = newState;
        } else {
            PlayerStateManager stateManager = playerManager;
            // For null the message ends in "null"; nothing is stored and the monitor is not told.
            String message = "PlayerStateManager.SetPlayerState(): invalid state: " + newState;
            LoggerConfig.LogLevel level = LoggerConfig.LogLevel.ERROR;
            ComponentLogger logger = stateManager.logger;
            if (logger != null)
                logger.log(message,  level);
        }
        return null;
    }
}
