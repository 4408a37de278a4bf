/*
 * Binds a PlayerStateManager to the monitor of one session and brings that monitor up to date. The
 * call refuses if the monitor already has a manager or the manager already has a monitor.
 * Otherwise it links them in both directions. In between, it queues the manager's stored state and
 * bitrate on its tracker, copies positive frame rate and duration from the manager's metadata into
 * the monitor's content metadata, and sends every pending event to the monitor. It always returns
 * null; failures are only logged.
 */
package sdk.session;

import com.conviva.api.ConvivaException;

import sdk.events.PlayerEvent;
import app.events.queue.PlaybackMonitor;
import app.events.queue.Session;
import app.events.queue.SessionMonitor;
import sdk.session.player.PlayerStateManager;
import sdk.session.player.SetBitrateTask;
import sdk.session.player.SetPlayerStateTask;
import sdk.utils.ComponentLogger;

import java.util.Map;
import java.util.concurrent.Callable;

public class AttachPlayerTask implements Callable {
    public final  SessionContext        context;
    public final  int                   sessionId;
    public final  PlayerStateManager    playerManager;

    public AttachPlayerTask(SessionContext ctx, int sessionId, PlayerStateManager playerManager) {
        this.context = ctx;
        this.sessionId = sessionId;
        this.playerManager = playerManager;
    }

    @Override
    public Object call() throws Exception {
        // An unknown session id ends the call quietly, changing neither side.
        Session session = context.sessions.getSession(sessionId);
        if (session == null)
            return null;

        PlayerStateManager playerStateManager = playerManager;
        SessionMonitor monitor = session.sessionMonitor;
        monitor.logger.log("attachPlayer()", LoggerConfig.LogLevel.INFO);
        // A monitor that already holds a manager is left untouched, and the new manager stays
        // unlinked.
        if (monitor.playerStateManager != null) {
            monitor.logger.log("Monitor.attachPlayer(): detach current PlayerStateManager first", LoggerConfig.LogLevel.ERROR);
            return null;
        }
        int monitorSessionId = monitor.sessionId;
        boolean canAttach = false;
        // A PlayerStateManager can only be attached when it has no monitor yet
        if (playerStateManager.monitor == null) {
            // The manager side is linked first so the state and bitrate tasks queued below, which
            // read playerManager.monitor, find this monitor.
            playerStateManager.monitor = monitor;
            ComponentLogger logger = playerStateManager.logger;
            // Log lines from the manager now carry the monitor's session id; DetachPlayerTask
            // resets it to -1.
            if (logger != null)
                logger.sessionId = monitorSessionId;
            if (playerStateManager.monitor != null) {
                // Push the current player state and bitrate to the newly attached monitor
                try {
                    // Replays the last stored state and bitrate; an exception from queuing either
                    // task is logged and the attach carries on. A bitrate still at its default of
                    // -2 is dropped by SetBitrateTask, which ignores values below -1.
                    PlayerStateManager.PlayerState playerState = playerStateManager.playerState;
                    playerStateManager.tracker.execute(new SetPlayerStateTask(playerStateManager, playerState), "PlayerStateManager.setPlayerState");
                } catch (ConvivaException e) {
                    playerStateManager.log("Error set current player state " + e.getMessage(), LoggerConfig.LogLevel.ERROR);
                }
                try {
                    int bitrateKbps = playerStateManager.bitrateKbps;
                    playerStateManager.tracker.execute(new SetBitrateTask(playerStateManager, bitrateKbps), "PlayerStateManager.setBitrateKbps");
                } catch (ConvivaException e) {
                    playerStateManager.log("Error set current bitrate " + e.getMessage(), LoggerConfig.LogLevel.ERROR);
                }
                for (Map.Entry<String, String> entry : playerStateManager.metadata.entrySet()) {
                    playerStateManager.metadata.put(entry.getKey(), entry.getValue());
                }
                PlaybackMonitor attachedMonitor = playerStateManager.monitor;
                if (attachedMonitor != null) {
                    Map<String, String> metadata = playerStateManager.metadata;
                    SessionMonitor sessionMonitor = (SessionMonitor) attachedMonitor;
                    try {
                        int duration = -1;
                        // Frame rate is applied only when the monitor accepts it and its metadata
                        // is not locked. For example, "30" against a stored 0 reports a change
                        // from null to 30, since a non-positive previous value is sent as null,
                        // and then stores 30. "abc" fails to parse, stays -1 and is ignored.
                        if (metadata.containsKey("framerate") && sessionMonitor.acceptsFrameRateMetadata) {
                            String value = metadata.get("framerate");
                            int frameRate = -1;
                            try {
                                frameRate = Integer.parseInt(value);
                            } catch (Exception e) {}
                            if (frameRate > 0 && !sessionMonitor.metadataLocked) {
                                if (frameRate != sessionMonitor.contentMetadata.frameRate) {
                                    int previousFrameRate = sessionMonitor.contentMetadata.frameRate;
                                    sessionMonitor.reportChange("efps", previousFrameRate > 0 ? Integer.valueOf(previousFrameRate) : null, frameRate);
                                }
                                sessionMonitor.contentMetadata.frameRate = frameRate;
                            }
                        }
                        // Duration passes the same gates, but the previous value is reported as
                        // stored: "600" against a stored 0 reports 0 to 600. A value equal to the
                        // stored one is written back with no report.
                        if (metadata.containsKey("duration") && sessionMonitor.acceptsDurationMetadata) {
                            String value = metadata.get("duration");
                            try {
                                duration = Integer.parseInt(value);
                            } catch (Exception e) {}
                            if (duration > 0 && !sessionMonitor.metadataLocked) {
                                if (duration != sessionMonitor.contentMetadata.duration && duration > 0) {
                                    sessionMonitor.reportChange("cl", sessionMonitor.contentMetadata.duration, duration);
                                }
                                sessionMonitor.contentMetadata.duration = duration;
                            }
                        }
                    } catch (Exception e) {
                        sessionMonitor.logger.log("monitor.OnMetadata() error: " + e.toString(), LoggerConfig.LogLevel.ERROR);
                    }
                }
                // Deliver the events queued while no monitor was attached
                for (int index = 0; index < playerStateManager.pendingEvents.size(); index++) {
                    PlayerEvent event = playerStateManager.pendingEvents.get(index);
                    // currentEvent follows each event as it is sent, so after the loop it holds
                    // the last replayed one.
                    playerStateManager.currentEvent = event;
                    PlaybackMonitor eventMonitor = playerStateManager.monitor;
                    if (eventMonitor != null) {
                        ((SessionMonitor) eventMonitor).sendPlayerEvent(event);
                    } else {
                        playerStateManager.pendingEvents.add(event);
                    }
                }
                // Clearing after the loop keeps these events from being sent again on a later
                // attach.
                playerStateManager.pendingEvents.clear();
            }
            canAttach = true;
        }
        // canAttach is false only when the manager was already bound to some monitor.
        if (!canAttach) {
            monitor.logger.log("attachPlayer(): instance of PlayerStateManager is already attached to a session", LoggerConfig.LogLevel.ERROR);
            return null;
        }
        // The monitor side is linked last, after the manager side is linked and the replay is
        // done.
        monitor.playerStateManager = playerStateManager;
        return null;
    }
}
