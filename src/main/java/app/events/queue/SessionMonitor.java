package app.events.queue;

import app.device.mapping.DeviceTagMapper;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics session's monitor: the playback state it reports and the session values that
 * FirstValueReader and SecondValueReader read on the session's worker.
 */
public class SessionMonitor
{
    public enum PlaybackState
    {
        STOPPED, PLAYING, BUFFERING, PAUSED, NOT_MONITORED, UNKNOWN
    }

    public static class SessionData
    {
        public String firstValue;
        public String secondValue;
    }

    public final SessionData data = new SessionData();

    /** Guards the attached player's readings (buffer length, playhead). */
    public final Object lock = new Object();
    public int sessionId;
    /** -1 until the player reports a size. */
    public int videoWidth = -1;
    public int videoHeight = -1;
    /** Once locked, player metadata no longer changes the content's frame rate or duration. */
    public boolean metadataLocked;
    public boolean acceptsFrameRateMetadata = true;
    public boolean acceptsDurationMetadata = true;
    public PlaybackState playbackState = PlaybackState.NOT_MONITORED;
    /** The events this session has to send, in order. */
    public final EventBuffer events = new EventBuffer();

    /** Queues an event of the given type, stamped with the current playback state's code. */
    public void sendEvent(String type, Map<String, Object> fields)
    {
        synchronized (lock)
        {
            events.addEvent(type, fields, DeviceTagMapper.stateToCode(playbackState));
        }
    }

    /** Queues a state change of one key; a null previous value sends only the new one. */
    public void reportChange(String key, Integer previous, int value)
    {
        Map<String, Object> change = new HashMap<>();
        Map<String, Object> newValues = new HashMap<>();
        newValues.put(key, value);
        change.put("new", newValues);
        if (previous != null)
        {
            Map<String, Object> oldValues = new HashMap<>();
            oldValues.put(key, previous);
            change.put("old", oldValues);
        }
        sendEvent("CwsStateChangeEvent", change);
    }

    /** Reports and stores a new playback state; the same state again sends nothing. */
    public void setPlaybackState(PlaybackState state)
    {
        if (state == playbackState)
            return;
        reportChange("ps", DeviceTagMapper.stateToCode(playbackState), DeviceTagMapper.stateToCode(state));
        playbackState = state;
    }

    /** The player is gone: the session is no longer monitored. */
    public void detachPlayer()
    {
        setPlaybackState(PlaybackState.NOT_MONITORED);
    }
}
