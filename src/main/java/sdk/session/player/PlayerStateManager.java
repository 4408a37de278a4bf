/*
 * Holds the player's side of a session: state, bitrate, size, metadata, pending events and the
 * link to a monitor. The task classes read and write these fields and forward changes to the
 * monitor only when one is linked; AttachPlayerTask replays them when a link is made. Metric
 * getters delegate to an optional PlayerMetrics source and return -1 without one.
 */
package sdk.session.player;

import sdk.session.ComponentFactory;
import sdk.session.LoggerConfig;
import sdk.utils.ComponentLogger;

import sdk.events.PlayerEvent;
import app.events.queue.PlaybackMonitor;
import sdk.utils.EventTracker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Player state manager
 */
public class PlayerStateManager {
    public enum PlayerState {
        STOPPED,
        PLAYING,
        BUFFERING,
        PAUSED,
        UNKNOWN
    }

    public PlaybackMonitor monitor = null;
    public int videoWidth;
    public int videoHeight;
    /**
     * -2 marks a bitrate that was never set; SetBitrateTask ignores anything below -1, so this
     * value is not forwarded.
     */
    public int bitrateKbps = -2;

    public PlayerState playerState = PlayerState.UNKNOWN;


    public Map<String, String> metadata = new HashMap<>();
    public String contentUrl = null;
    public String assetName = null;

    public ComponentFactory factory;
    public PlayerEvent currentEvent = null;
    /**
     * AttachPlayerTask sends each entry to a newly linked monitor, then empties the list.
     */
    public ArrayList<PlayerEvent> pendingEvents = new ArrayList<>();
    public String errorMessage = null;
    public String frameworkName = null;
    public PlayerMetrics playerMetrics = null;

    public ComponentLogger logger;

    public EventTracker tracker;

    /**
     * With a null factory the logger and tracker stay null, and log then does nothing.
     */
    public PlayerStateManager(ComponentFactory factory) {
        if (factory == null)
            return;

        this.factory = factory;

        this.logger = factory.buildLogger();
        this.logger.tag = "PlayerStateManager";
        this.tracker = factory.buildSession();
    }

    public int getBufferLength() {
        if (playerMetrics != null)
            return  playerMetrics.getBufferLength();
        return -1;
    }

    public long getPlayheadTime() {
        if (playerMetrics != null)
            return  playerMetrics.getPlayheadTime();
        return -1;
    }

    /**
     * Calls h through reflection. Missing metrics, or any of the three reflection errors (logged
     * at DEBUG), yield -1.
     */
    public int getDroppedFrames() {
        LoggerConfig.LogLevel level = LoggerConfig.LogLevel.DEBUG;
        if (playerMetrics != null) {

            try {
                Method m = PlayerMetrics.class.getDeclaredMethod("h");
                Object res = m.invoke(playerMetrics);
                return (Integer) res;
            } catch (final NoSuchMethodException e) {
                log("Exception " + e.toString(), level);
            } catch (final IllegalAccessException e) {
                log("Exception " + e.toString(), level);
            } catch (final InvocationTargetException e) {
                log("Exception " + e.toString(), level);
            }
        }
        return -1;
    }

    public final void log(String message, LoggerConfig.LogLevel level) {
        if (logger != null)
            logger.log(message, level);
    }
}
