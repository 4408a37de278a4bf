/*
 * Checks that the merge task attaches today's programmes to the channels a signed-in session
 * loads. One backend serves the whole class. Before the first test it is started, its URL is
 * published through the service.url system property and the cached Retrofit instance is cleared;
 * after the last test all of this is undone. After each test the app is reset and the guide's
 * fetched dates are cleared, so the next test starts signed out and fetches again.
 */
package app.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.ui.base.BaseActivity;

import at.rallevex.android.multiscreen.ui.guide.EpgGuideActivityTest;

import backend.BackendServer;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EpgMergeTaskTest {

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

    /** Today's programmes of all channels land on the loaded channels, each stamped with its channel. */
    @Test
    public void mergesTodaysProgrammesIntoTheirChannels() throws Exception {
        BaseActivity login = (BaseActivity) EpgGuideActivityTest.signIn();
        ArrayList<Channel> channels = new EpgMergeTask(login.getCloudService(), null).loadMergedChannels();
        assertFalse(channels.isEmpty());
        long dayStart = DateTime.now().withTimeAtStartOfDay().getMillis();
        long dayEnd = DateTime.now().withTimeAtStartOfDay().plusDays(1).getMillis();
        int programmes = 0;
        for (Channel channel : channels) {
            for (Emission programme : channel.getEpgList()) {
                assertEquals(channel.getReferenceID(), programme.getChannelReferenceID());
                assertEquals(channel.getName(), programme.getChannelName());
                // This is an overlap test, not containment: a programme counts as today's if it
                // ends after the day starts and starts before the next midnight, so one running
                // across midnight still passes.
                assertTrue(programme.getTimeEnd().getTime() > dayStart && programme.getTimeStart().getTime() < dayEnd);
                programmes++;
            }
        }
        // More programmes than channels means at least one channel carries several programmes.
        assertTrue(programmes > channels.size());
    }
}
