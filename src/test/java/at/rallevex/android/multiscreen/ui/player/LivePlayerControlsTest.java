package at.rallevex.android.multiscreen.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.ui.home.HomeActivityTest;

import app.cloud.ServiceFactory;
import app.dialog.BaseActivity;
import app.drm.check.VoPlayerFragment;
import app.epg3.ChannelGuide;
import app.ui.binding.PlayerControlsBase;

import backend.BackendServer;

import hr.cs.aviion.core.model.Emission;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live player's record, start-over and catch-up; its own backend, since each test signs anna in. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerControlsTest {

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

    static LivePlayerActivity liveChannel(String number) throws Exception {
        Activity home = HomeActivityTest.home();
        home.findViewById(R.id.navigation_live_tv).performClick();
        Start.settle(home);
        return (LivePlayerActivity) LivePlayerActivityTest.tapRow(home, number);
    }

    /** Recording the running programme is stored by the backend; start-over plays it from its start and seeks inside it; live returns. */
    @Test
    public void recordsAndStartsOverTheRunningProgramme() throws Exception {
        LivePlayerActivity player = liveChannel("01");
        PlayerControlsBase controls = player.playerControlsFragment.binding;
        String programme = player.playerControlsFragment.getCurrentEmission().getReferenceID();
        controls.recordButton.performClick();
        Start.settle(player);
        assertEquals(2, player.playerControlsFragment.getCurrentEmission().getNPVRIndicator());
        boolean stored = false;
        for (Emission recording : (java.util.List<Emission>) player.getCloudService().getNpvrRecordings().execute()) {
            stored |= recording.getReferenceID().endsWith(programme);
        }
        assertTrue(stored);

        // Restart, tapped as a user does, on 02, whose every programme may be restarted (01's Planet Talk has no catch-up)
        player.finish();
        player = (LivePlayerActivity) LivePlayerActivityTest.tapRow(Start.settle(player), "02");
        controls = player.playerControlsFragment.binding;
        programme = player.playerControlsFragment.getCurrentEmission().getReferenceID();
        Start.tap(player, "#player_start_over_button");
        assertEquals("startOver", player.getVOPlayerController().playerItem.streamUrl);
        assertEquals(programme, player.getVOPlayerController().playerItem.contentCode);
        assertEquals("PLAYING", player.getVOPlayerController().state);

        controls.liveButton.performClick();
        Start.settle(player);
        assertEquals("live", player.getVOPlayerController().playerItem.streamUrl);
    }

    static LivePlayerActivity catchUp(BaseActivity from, String channel, int daysAgo) throws Exception {
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
        Emission programme = null;
        for (int slot = 10; programme == null || programme.getFileName() == null; slot++) { // one with a replay file
            programme = from.getCloudService().getEpgDetails(channel, channel + "-" + day + "-" + slot).execute();
        }
        // as the programme details' play does
        from.startActivity(new Intent(from, LivePlayerActivity.class).putExtra("player_item", (Parcelable) programme));
        return (LivePlayerActivity) Start.settle(from);
    }

    /** Yesterday's news plays as catch-up; the sport channel's two-day-old programme, past its 24 h window, is refused. */
    @Test
    public void catchUpPlaysInsideTheWindowOnly() throws Exception {
        BaseActivity home = (BaseActivity) HomeActivityTest.home();
        LivePlayerActivity player = catchUp(home, "CH-NEWS", 1);
        assertEquals("historicEPG", player.getVOPlayerController().playerItem.streamUrl);
        assertEquals("PLAYING", player.getVOPlayerController().state);
        player.playerControlsFragment.closePlayer(); // ends the playback session
        player.finish();
        Start.settle(player);

        player = catchUp(home, "CH-SPORT", 2);
        assertNull(player.getVOPlayerController().playerItem.streamUrl); // no replay mode outside the window
        assertNull(player.getVOPlayerController().state);
        // the window's refusal: the backend answers 602, and the code warns that replay is not available
        assertNotNull(Start.find(Start.dialog(player).getWindow().getDecorView(), "Replay is not available for this programme."));
        // as the refused screen's destruction does: its listeners leave the shared player, which later classes use
        ((VoPlayerFragment) player.getVOPlayerController().backend).unregisterListeners();
    }
}
