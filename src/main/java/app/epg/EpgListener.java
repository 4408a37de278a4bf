/*
 * Callbacks through which the guide tasks report a range to retry, an empty result, a failure or
 * loaded channels.
 */
package app.epg;

import hr.cs.aviion.core.model.Channel;

import java.util.ArrayList;
import java.util.Date;

public interface EpgListener {
    void retryForRange(Date startDate, Date endDate);
    void onEmpty();
    void onError2();
    void onLoaded(ArrayList<Channel> channels);
}
