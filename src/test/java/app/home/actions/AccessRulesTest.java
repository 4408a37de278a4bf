package app.home.actions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import app.cloud.ServiceFactory;
import app.epg3.ChannelGuide;
import app.pin.PinSession;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.tvstarinski.home.TvHomeActivityTest;

import backend.BackendServer;

import hr.cs.aviion.core.model.Channel;

import java.util.Date;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class AccessRulesTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        ServiceFactory.retrofit = null;
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        ServiceFactory.retrofit = null;
    }

    /** anna (replay from 365 days back, master profile 18+). */
    @Test
    public void replayWindowAndRatedChannel() throws Exception {
        AppCompatActivity home = (AppCompatActivity) TvHomeActivityTest.home();
        long day = 24L * 3600 * 1000;
        Date now = AccessRules.now();
        assertTrue(AccessRules.isTimeAvailable(new Date(now.getTime() - 100 * day)));
        assertFalse(AccessRules.isTimeAvailable(new Date(now.getTime() - 400 * day)));

        ChannelGuide guide = ChannelGuide.getInstance();
        Channel adult = guide.getChannelById("CH-NIGHT");
        HashMap<String, Object> userData = new HashMap<>();
        userData.put("channel", adult);
        SessionData.instance.pinSession = null;
        assertFalse(AccessRules.checkChannelAccess(adult, home, null, userData));
        SessionData.instance.pinSession = new PinSession("1234", new Date(), 19);
        assertTrue(AccessRules.checkChannelAccess(adult, home, null, userData));
        SessionData.instance.pinSession = null;
        home.finish();
        Start.settle(home);
    }
}
