package at.rallevex.android.multiscreen.tvstarinski.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.cloud.ServiceFactory;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.tvstarinski.home.TvHomeActivityTest;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class TvLiveTVActivityTest {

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

    /** Live TV from the TV home: the channel's item reaches the player, which plays. */
    @Test
    public void liveTvFromHomePlaysTheChannel() throws Exception {
        Activity activity = Start.tap(TvHomeActivityTest.home(), "Live TV");
        for (int i = 0; i < 5 && !(activity instanceof TvLiveTVActivity); i++) activity = Start.settle(activity);
        assertTrue(activity instanceof TvLiveTVActivity);
        TvLiveTVActivity live = (TvLiveTVActivity) activity;
        for (int i = 0; i < 10 && !"PLAYING".equals(live.playerController.state); i++) {
            Thread.sleep(200);
            Start.settle(live);
        }
        assertEquals("PLAYING", live.playerController.state);
        live.finish(); // its timers stop with it
        Start.settle(live);
    }
}
