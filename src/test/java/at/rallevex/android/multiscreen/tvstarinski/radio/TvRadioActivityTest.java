/*
 * Drives the TV home into the radio screen against a local backend started once per class, and
 * checks that a radio channel held back by a PIN plays only after the PIN is entered. The class
 * setup points the "service.url" property at that backend and clears the cached Retrofit, so
 * services are built against it. Teardown stops the backend and clears the cache again. The test
 * adds CH-RADIO to the guide's favouriteChannelIds before tapping Radio. It expects no channel
 * index while the PIN dialog is up, enters the PIN, and then removes the id again.
 */
package at.rallevex.android.multiscreen.tvstarinski.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import app.cloud.ServiceFactory;
import app.epg3.ChannelGuide;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.tvstarinski.home.TvHomeActivityTest;
import at.rallevex.android.multiscreen.ui.favorites.FavoriteChannelsActivityTest;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class TvRadioActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The URL is read back from the started backend rather than built from the argument.
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        // Cleared so the next service creation builds Retrofit with the new service.url instead of
        // one bound to an earlier backend.
        ServiceFactory.retrofit = null;
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        // Cleared again so a later test class does not reuse a Retrofit bound to this stopped
        // backend.
        ServiceFactory.retrofit = null;
    }

    /** Radio from the TV home: the first radio channel, on the blocked list, plays once the PIN is given. */
    @Test
    public void radioFromHomePlaysAChannel() throws Exception {
        Activity home = TvHomeActivityTest.home();
        ChannelGuide.getInstance().favouriteChannelIds.add("CH-RADIO"); // blocked: the PIN is asked for first
        // the privacy notice over the home takes every touch until it is confirmed
        if (Start.dialog(home) != null) home = Start.tap(home, "Confirm");
        Activity activity = Start.tap(home, "Radio");
        // The tap may return before the radio screen is in front, so up to five settles give it
        // time to arrive.
        for (int i = 0; i < 5 && !(activity instanceof TvRadioActivity); i++) activity = Start.settle(activity);
        assertTrue(activity instanceof TvRadioActivity);
        TvRadioActivity radio = (TvRadioActivity) activity;
        // No channel index is set while the PIN is still being asked for.
        assertEquals(-1, radio.currentIndex);
        // The PIN dialog is taken to be the most recently shown dialog.
        Dialog pin = ShadowDialog.getLatestDialog();
        FavoriteChannelsActivityTest.editText(pin.getWindow().getDecorView()).setText("1234");
        Start.find(pin.getWindow().getDecorView(), "Next").performClick();
        Start.settle(radio);
        // Taken back out of the shared guide singleton once the PIN is in, so later tests start
        // without it.
        ChannelGuide.getInstance().favouriteChannelIds.remove("CH-RADIO");
        // Playback starts asynchronously, so the state is polled up to ten times, 200 ms apart
        // (about 2 s), settling the screen each round.
        for (int i = 0; i < 10 && !"PLAYING".equals(radio.playerController.state); i++) {
            Thread.sleep(200);
            Start.settle(radio);
        }
        assertEquals("PLAYING", radio.playerController.state);
        radio.finish(); // its timers stop with it
        Start.settle(radio);
    }
}
