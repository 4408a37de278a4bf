package tv.epg.date;

import org.joda.time.DateTime;

/**
 * DateChangeListener is used to report changes of date
 * This event is fired when epg header data are displayed
 *
 */
public interface DateChangeListener
{
    /**
     * Reports change of date
     * @param date New date
     */
    void onDateChanged(DateTime date);
}
