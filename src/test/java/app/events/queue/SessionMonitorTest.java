package app.events.queue;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

public class SessionMonitorTest {

    @Test
    @SuppressWarnings("unchecked")
    public void playbackStateChangeIsQueuedOnceWithOldAndNewCodes() {
        SessionMonitor monitor = new SessionMonitor();
        monitor.setPlaybackState(SessionMonitor.PlaybackState.PLAYING);
        monitor.setPlaybackState(SessionMonitor.PlaybackState.PLAYING);

        assertEquals(1, monitor.events.entries.size());
        Map<String, Object> event = monitor.events.entries.get(0);
        assertEquals("CwsStateChangeEvent", event.get("t"));
        assertEquals(98, ((Map<String, Object>) event.get("old")).get("ps"));
        assertEquals(3, ((Map<String, Object>) event.get("new")).get("ps"));
        // stamped with the state at the time of queuing, before the change is stored
        assertEquals(98, event.get("st"));
    }
}
