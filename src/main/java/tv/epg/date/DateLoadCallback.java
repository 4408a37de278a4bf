package tv.epg.date;

import org.joda.time.DateTime;

/**
 * DateLoadCallback is used to report request of new data
 * This event is fired from epg header adapter when a time slot close to another day is displayed
 *
 */
public interface DateLoadCallback
{
    /**
     * Requests epg data for the given date
     * @param dateTime Requested date
     */
    boolean loadDate(DateTime dateTime);
}
