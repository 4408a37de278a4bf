package at.rallevex.android.multiscreen.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.ui.home.HomeActivityTest;

import app.cloud.ServiceFactory;
import app.epg3.ChannelGuide;
import app.ui.binding.PlayerControlsBase;

import backend.BackendServer;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone player's ads and subtitles (issue 10); its own class and backend, since each test signs anna in. */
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
        for (int i = 0; i < 6 && !controls.skipAdButton.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        controls.skipAdButton.performClick();
        Start.settle(player);
        assertFalse(player.getVOPlayerController().adPlaying);
        assertEquals(View.GONE, controls.adLabel.getVisibility());
        assertEquals("PLAYING", player.getVOPlayerController().state);
        assertEquals(1, backend.adInvocations());
    }
}
