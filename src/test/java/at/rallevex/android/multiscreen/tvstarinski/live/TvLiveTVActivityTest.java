package at.rallevex.android.multiscreen.tvstarinski.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import app.cloud.ServiceFactory;
import app.epg3.ChannelGuide;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.tvstarinski.home.TvHomeActivityTest;

import backend.BackendServer;

import hr.cs.aviion.core.model.Emission;

import java.time.Duration;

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

    static void waitPlaying(TvLiveTVActivity live, String channel) throws InterruptedException {
        for (int i = 0; i < 20 && !("PLAYING".equals(live.playerController.state) && channel.equals(live.playerController.playerItem.contentCode)); i++) {
            Thread.sleep(200);
            Start.settle(live);
        }
        assertEquals(channel, live.playerController.playerItem.contentCode);
        assertEquals("PLAYING", live.playerController.state);
    }

    /**
     * Live TV from the TV home plays channel 01 with its now/next overlay; the record key records
     * the programme on now on the backend and a second press deletes it; typing 2 switches to 02, 3 to the radio channel 03; a day whose load failed is requested again when asked for.
     */
    @Test
    public void liveTvFromHomePlaysRecordsAndSwitchesByNumber() throws Exception {
        TvLiveTVActivity live = open();
        Emission now = ChannelGuide.getInstance().getCurrentEmission(live.channelListFragment.channels.get(0).getEpgList());
        live.onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        shadowOf(Looper.getMainLooper()).idle(); // the overlay hides itself after 5 s
        assertEquals(now.getTitle(), live.overlayFragment.binding.descriptionView.getText().toString());

        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_RECORD));
        Start.settle(live);
        assertEquals(2, live.cloudService.getEpgDetails("CH-NEWS", now.getReferenceID()).execute().getNPVRIndicator());
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_RECORD));
        Start.settle(live);
        assertEquals(0, live.cloudService.getEpgDetails("CH-NEWS", now.getReferenceID()).execute().getNPVRIndicator());

        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitPlaying(live, "CH-CINEMA");
        assertEquals(1, live.channelListFragment.channelIndex);

        // Radio Wave, third in anna's favourites, plays by its number
        Start.tap(live, "key:3");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitPlaying(live, "CH-RADIO");

        // a day of the programme strip whose load fails while the backend is out of reach is asked for again when the strip comes back to it
        org.joda.time.DateTime day = org.joda.time.DateTime.now().plusDays(2).withTime(12, 0, 0, 0);
        String service = app.locale.OperatorConfig.preferredName;
        app.locale.OperatorConfig.preferredName = "http://127.0.0.1:9/OTTService.svc"; // nothing answers there
        assertTrue(live.channelListFragment.loadDate(day));
        Start.settle(live);
        app.locale.OperatorConfig.preferredName = service;
        assertTrue(live.channelListFragment.loadDate(day));
        Start.settle(live);
        live.finish(); // its timers stop with it
        Start.settle(live);
    }

    /** Live TV from the TV home, playing channel 01. */
    static TvLiveTVActivity open() throws Exception {
        Activity activity = TvHomeActivityTest.home();
        // the privacy notice over the home takes every touch until it is confirmed
        if (Start.dialog(activity) != null) activity = Start.tap(activity, "Confirm");
        activity = Start.tap(activity, "Live TV");
        for (int i = 0; i < 5 && !(activity instanceof TvLiveTVActivity); i++) activity = Start.settle(activity);
        TvLiveTVActivity live = (TvLiveTVActivity) activity;
        waitPlaying(live, "CH-NEWS");
        return live;
    }

    /**
     * Right on a channel of the list opens its programme strip, whose tiles lay out with their progress bars, focused
     * on the programme on now; OK on it shows its details. Frames come with the clock, as in the start.
     */
    @Test
    public void rightShowsTheProgrammeStrip() throws Exception {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        TvLiveTVActivity live = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the now/next overlay hides
        Start.tap(live, "key:DPAD_DOWN");
        Start.tap(live, "key:DPAD_RIGHT");
        assertTrue(live.channelListFragment.isEpgVisible());
        android.view.View tile = live.channelListFragment.binding.epgRecyclerView.getChildAt(0);
        assertTrue(tile.getWidth() > 0 && tile.getHeight() > 0);
        assertEquals(live.channelListFragment.getCurrentEmissionIndex(), live.channelListFragment.binding.epgRecyclerView.getFocusedChildPosition());
        // down brings the strip back to the programme on now; a day that comes in before its focus does (350 ms on) moves the programmes along
        java.util.List<Emission> strip = live.channelListFragment.channels.get(live.channelListFragment.epgChannelIndex).getEpgList();
        int before = strip.size();
        live.onKeyUp(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(live.channelListFragment.loadDate(org.joda.time.DateTime.now().minusDays(2)));
        for (int i = 0; i < 100 && strip.size() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Start.settle(live);
        assertEquals(live.channelListFragment.getCurrentEmissionIndex(), live.channelListFragment.binding.epgRecyclerView.getFocusedChildPosition());
        Start.tap(live, "key:DPAD_CENTER");
        assertEquals(android.view.View.VISIBLE, live.channelListFragment.binding.programContainer.getVisibility());
        live.finish();
        Start.settle(live);
    }
}
