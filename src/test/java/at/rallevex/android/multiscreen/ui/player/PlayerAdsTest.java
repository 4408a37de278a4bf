package at.rallevex.android.multiscreen.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.ui.home.HomeActivityTest;

import app.cloud.ServiceFactory;
import app.dialog.BaseActivity;
import app.network.rest.request.ValueRequest;
import app.service.parse.DeviceService;
import app.epg3.ChannelGuide;
import app.ui.binding.PlayerControlsBase;

import backend.BackendServer;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The phone player's ads and its concurrent-session limit; its own backend, since each test signs anna in. */
@RunWith(RobolectricTestRunner.class)
public class PlayerAdsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void setUp() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        ServiceFactory.retrofit = null;
    }

    @AfterClass
    public static void tearDown() {
        backend.stop();
        ChannelGuide.getInstance().clearFetchedDates();
    }

    /** Channel 02 carries ads: a VAST ad plays first, its skip button comes after 5 s, and the ad server call is reported. */
    @Test
    public void adPlaysBeforeTheChannelAndIsSkippedAfterItsDelay() throws Exception {
        Activity home = HomeActivityTest.home();
        home.findViewById(R.id.navigation_live_tv).performClick();
        Start.settle(home);
        LivePlayerActivity player = (LivePlayerActivity) LivePlayerActivityTest.tapRow(home, "02");
        PlayerControlsBase controls = player.playerControlsFragment.binding;
        assertTrue(player.getVOPlayerController().adPlaying);
        assertEquals(View.VISIBLE, controls.adLabel.getVisibility());
        assertFalse(controls.skipAdButton.isEnabled());
        // the countdown follows the ad's position, which the player's ticker reads each second (real time) and posts
        for (int i = 0; i < 10 && !controls.skipAdButton.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(1100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(controls.skipAdButton.isEnabled());
        assertEquals("Skip", controls.skipAdButton.getText().toString());
        controls.skipAdButton.performClick();
        Start.settle(player);
        assertFalse(player.getVOPlayerController().adPlaying);
        assertEquals(View.GONE, controls.adLabel.getVisibility());
        assertEquals(View.VISIBLE, controls.playPauseButton.getVisibility()); // the ad's hide countdown took them
        assertEquals(View.VISIBLE, controls.seekBar.getVisibility());
        assertEquals("PLAYING", player.getVOPlayerController().state);
        assertTrue(player.getSupportActionBar().getTitle().toString().startsWith("CINEMA ONE / ")); // the channel that plays
        assertEquals(1, backend.adInvocations());
    }

    private static final String[] BOXES = {"DEV-ANNA-STB", "DEV-ANNA-OLD"};

    /** While two of anna's boxes play (her two sessions), a channel tapped on the phone shows the concurrent-session dialog; OK closes the player. */
    @Test
    public void secondSessionIsRefusedWithTheDialog() throws Exception {
        BaseActivity home = (BaseActivity) HomeActivityTest.home();
        DeviceService devices = home.getCloudService().ppvApi;
        for (String box : BOXES) {
            new ValueRequest<>("CheckConcurrencyV440", devices.restApi,
                    devices.contentParams("CH-NEWS", "live", null, box, "19"), String.class).execute();
        }
        home.findViewById(R.id.navigation_live_tv).performClick();
        Start.settle(home);
        LivePlayerActivity player = (LivePlayerActivity) LivePlayerActivityTest.tapRow(home, "01");
        Dialog dialog = null; // the first buffering's slow-network warning may show over it
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (Start.find(shown.getWindow().getDecorView(), "Too many devices are playing at the same time.") != null) {
                dialog = shown;
            }
        }
        assertNotNull(dialog);
        assertNull(player.getVOPlayerController().state);
        Start.find(dialog.getWindow().getDecorView(), "OK").performClick();
        Start.settle(player);
        assertTrue(player.isFinishing());
        for (String box : BOXES) {
            devices.removeConcurrency(box, "19", 5).execute(); // the boxes stop
        }
    }
}
