/*
 * Tests two day-loading tasks against a local backend: ChannelEpgTask, which takes a date range
 * and a list, and CachedEpgTask, which reads the operator's day file. Each task runs
 * synchronously, with doInBackground's result handed straight to onPostExecute. A Recorder
 * listener keeps which callback fired and the channels it got. The shared channel guide records
 * fetched dates, so tearDown runs both before and after every test. It stops any backend, clears
 * the operator fields and empties the fetched dates.
 */
package app.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.epg3.ChannelGuide;
import app.locale.OperatorConfig;

import backend.BackendServer;

import hr.cs.aviion.core.model.Channel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelEpgTaskTest {

    private BackendServer backend;

    /** A screen test run earlier in this JVM may have fetched today already. */
    @Before
    @After
    public void tearDown() {
        if (backend != null) backend.stop();
        // Clearing these two fields keeps one test's operator from leaking into the next; each
        // test writes defaultName itself.
        OperatorConfig.operatorReferenceId = null;
        OperatorConfig.preferredName = null;
        ChannelGuide.getInstance().clearFetchedDates();
    }

    @Test
    public void loadsTheDayAndMarksItFetched() throws Exception {
        backend = BackendServer.start(0);
        OperatorConfig.defaultName = backend.serviceUrl();
        OperatorConfig.operatorReferenceId = "OPR-NORTH";
        Date start = DateTime.now().withTimeAtStartOfDay().toDate();
        // The range ends at 23:59 today, keeping the current seconds, so it covers only the day
        // that begins at start.
        Date end = DateTime.now().withHourOfDay(23).withMinuteOfHour(59).toDate();
        Recorder listener = new Recorder();

        ChannelEpgTask task = new ChannelEpgTask(listener);
        // The task takes start, end and a list as an untyped Object array, in that order.
        task.onPostExecute(task.doInBackground(new Object[]{start, end, new ArrayList<String>()}));

        assertEquals("loaded", listener.outcome);
        assertFalse(listener.channels.isEmpty());
        assertTrue(ChannelGuide.getInstance().isDateFetched(start));
    }

    @Test
    public void reportsAnErrorWhenTheServiceIsDown() throws Exception {
        backend = BackendServer.start(0);
        OperatorConfig.defaultName = backend.serviceUrl();
        OperatorConfig.operatorReferenceId = "OPR-NORTH";
        // Stopping the server after its URL is configured leaves an address that no longer
        // answers, so the request fails.
        backend.stop();
        backend = null;
        Date start = DateTime.now().withTimeAtStartOfDay().toDate();
        Recorder listener = new Recorder();

        ChannelEpgTask task = new ChannelEpgTask(listener);
        task.onPostExecute(task.doInBackground(new Object[]{start, new Date(), new ArrayList<String>()}));

        assertEquals("error", listener.outcome);
        // The failed day stays unmarked, the opposite of the success case above.
        assertFalse(ChannelGuide.getInstance().isDateFetched(start));
    }

    /** The epg-file setting's path: the operator's day file from the service host, with its port. */
    @Test
    public void loadsTheDayFile() throws Exception {
        backend = BackendServer.start(0);
        OperatorConfig.defaultName = backend.serviceUrl();
        OperatorConfig.operatorReferenceId = "OPR-NORTH";
        Date start = DateTime.now().withTimeAtStartOfDay().toDate();
        Recorder listener = new Recorder();

        CachedEpgTask task = new CachedEpgTask(listener);
        task.onPostExecute(task.doInBackground(new Object[]{start, new Date()}));

        assertEquals("loaded", listener.outcome);
        assertFalse(listener.channels.get(0).getEpgList().isEmpty());
        assertTrue(ChannelGuide.getInstance().isDateFetched(start));
    }

    /** A device locale with native digits still names the day file with ASCII digits. */
    @Test
    public void loadsTheDayFileInAnArabicLocale() throws Exception {
        backend = BackendServer.start(0);
        OperatorConfig.defaultName = backend.serviceUrl();
        OperatorConfig.operatorReferenceId = "OPR-NORTH";
        Date start = DateTime.now().withTimeAtStartOfDay().toDate();
        Recorder listener = new Recorder();
        Locale locale = Locale.getDefault();
        // The default locale is JVM-wide, so the finally block restores the previous one even if
        // the task throws.
        Locale.setDefault(new Locale("ar", "EG"));
        try {
            CachedEpgTask task = new CachedEpgTask(listener);
            task.onPostExecute(task.doInBackground(new Object[]{start, new Date()}));
        } finally {
            Locale.setDefault(locale);
        }

        assertEquals("loaded", listener.outcome);
    }

    /**
     * Each callback overwrites outcome, so it holds the last one fired; channels is set only by
     * onLoaded and is null otherwise.
     */
    static class Recorder implements EpgListener {
        String outcome;
        ArrayList<Channel> channels;

        @Override
        public void retryForRange(Date startDate, Date endDate) {
            outcome = "retry";
        }

        @Override
        public void onEmpty() {
            outcome = "empty";
        }

        @Override
        public void onError2() {
            outcome = "error";
        }

        @Override
        public void onLoaded(ArrayList<Channel> channels) {
            outcome = "loaded";
            this.channels = channels;
        }
    }
}
