package at.rallevex.android.multiscreen.tvstarinski.radio;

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
public class TvRadioActivityTest {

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

    /** Radio from the TV home: the first radio channel reaches the player, which plays. */
    @Test
    public void radioFromHomePlaysAChannel() throws Exception {
        Activity activity = Start.tap(TvHomeActivityTest.home(), "Radio");
        for (int i = 0; i < 5 && !(activity instanceof TvRadioActivity); i++) activity = Start.settle(activity);
        assertTrue(activity instanceof TvRadioActivity);
        TvRadioActivity radio = (TvRadioActivity) activity;
        for (int i = 0; i < 10 && !"PLAYING".equals(radio.playerController.state); i++) {
            Thread.sleep(200);
            Start.settle(radio);
        }
        assertEquals("PLAYING", radio.playerController.state);
        radio.finish(); // its timers stop with it
        Start.settle(radio);
    }
}
