/*
 * Checks that ChannelEpgTask marks geoblocked programmes when it reads the day file. The class
 * shares one backend, published through the service.url property before the first test and removed
 * after the last. Each test ends signed out, with the guide's fetched dates cleared. The test
 * fetches once without geoblock data to pick a real programme. It then installs a blocklist
 * holding only that programme and fetches again.
 */
package app.epg.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.rallevex.android.multiscreen.ui.guide.EpgGuideActivityTest;

import backend.BackendServer;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.GeoblockedContent;
import hr.cs.aviion.core.model.RootWrapperReduced;
import hr.cs.aviion.core.model.generic.GeoblockedItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelEpgTaskTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        app.cloud.ServiceFactory.retrofit = null;
    }

    @After
    public void signOut() {
        at.rallevex.android.multiscreen.ui.login.LoginActivityTest.resetApp();
        app.epg3.ChannelGuide.getInstance().clearFetchedDates();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("service.url");
        app.cloud.ServiceFactory.retrofit = null;
    }

    /** From the day file, the blocked event of the blocked channel is marked geoblocked, no other. */
    @Test
    public void marksTheBlockedEventsOfTheDayFile() throws Exception {
        EpgGuideActivityTest.signIn();
        Date start = DateTime.now().withTimeAtStartOfDay().toDate();
        Date end = DateTime.now().withTimeAtStartOfDay().plusDays(1).toDate();
        ChannelEpgTask task = new ChannelEpgTask(start, end, new ArrayList<String>(), null, true);
        Channel first = task.fetchChannelEpg().response.getResult().get(0);
        // The first programme of the first channel becomes the one to block, so the blocklist
        // names an event that the first fetch actually returned.
        String blocked = first.getEpgList().get(0).getReferenceID();

        GeoblockedItem item = new GeoblockedItem();
        item.setChannelReferenceId(first.getReferenceID());
        item.setBlockedEventReferenceIds(new ArrayList<>(Collections.singletonList(blocked)));
        // The blocklist is set on the same task between the two fetches, so only the second result
        // can carry the mark.
        task.geoblockedContent = new GeoblockedContent();
        task.geoblockedContent.getResults().add(item);
        RootWrapperReduced marked = task.fetchChannelEpg();

        int geoblocked = 0;
        for (Channel channel : marked.response.getResult()) {
            for (Emission emission : channel.getEpgList()) {
                if (Boolean.TRUE.equals(emission.getGeoblocked())) {
                    assertEquals(blocked, emission.getReferenceID());
                    geoblocked++;
                }
            }
        }
        // Exactly one: the loop above already fails on any other marked event, and this rules out
        // the case where none is marked.
        assertEquals(1, geoblocked);
        assertTrue(task.geoblockCheck);
    }
}
