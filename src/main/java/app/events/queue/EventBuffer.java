/*
 * Collects event maps in call order, stamping each with its type, state and a sequence number
 * starting at 0.
 */
package app.events.queue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventBuffer
{
    public List<Map<String, Object>> entries = null;
    public int sequence = 0;

    public EventBuffer()
    {
        entries = new ArrayList<>();
    }

    public void addEvent(String type, Map<String, Object> extraFields, int state)
    {
        // The caller's map itself is changed and stored, and any t, st or seq keys it already held
        // are overwritten.
        extraFields.put("t", type);
        extraFields.put("st", state);
        extraFields.put("seq", sequence++);
        entries.add(extraFields);
    }
}
