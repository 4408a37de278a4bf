package app.events.queue;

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
}
