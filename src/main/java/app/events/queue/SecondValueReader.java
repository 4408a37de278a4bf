/*
 * Callable that copies owner.data.secondValue into result when run; call returns null, so callers
 * read result afterwards.
 */
package app.events.queue;

import java.util.concurrent.Callable;

public class SecondValueReader implements Callable
{
    public final SessionMonitor owner;
    public String result;

    public SecondValueReader(SessionMonitor monitor)
    {
        owner = monitor;
        result = null;
    }

    @Override
    public Object call() throws Exception
    {
        result = owner.data.secondValue;
        return null;
    }
}
