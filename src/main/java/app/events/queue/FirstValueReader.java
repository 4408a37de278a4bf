/*
 * Callable that copies owner.data.firstValue into result when run; call returns null, so callers
 * read result afterwards.
 */
package app.events.queue;

import java.util.concurrent.Callable;

public class FirstValueReader implements Callable
{
    public final SessionMonitor owner;
    public String result;

    public FirstValueReader(SessionMonitor monitor)
    {
        owner = monitor;
        result = null;
    }

    @Override
    public Object call() throws Exception
    {
        result = owner.data.firstValue;
        return null;
    }
}
