package at.rallevex.android.multiscreen.ui.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.ui.player.LivePlayerActivity;
import at.rallevex.android.multiscreen.ui.settings.SettingsTest;

import app.catchup.details.CatchupDetailsFragment;
import app.cloud.ServiceFactory;
import app.epg3.ChannelGuide;

import backend.BackendServer;

import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.player.item.PlayerItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Restart in a running programme's details; its own backend, since it signs anna in. */
@RunWith(RobolectricTestRunner.class)
public class DetailsRestartTest {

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
        ChannelGuide.getInstance().clearFetchedDates();
    }

    /** The live player plays the running programme from its start, as the player's own start over does, and a turn keeps it playing. */
    @Test
    public void restartPlaysTheRunningProgrammeFromItsStart() throws Exception {
        SettingsTest.signIn();
        ChannelGuide guide = ChannelGuide.getInstance();
        Emission running = guide.getCurrentEmission(guide.getChannelById("CH-NEWS").getEpgList());
        CatchupDetailsFragment<?> details = DetailsActivityTest.details(running.getReferenceID(), "CH-NEWS");
        LivePlayerActivity player = (LivePlayerActivity) Start.tap(details.getActivity(), "#emission_details_start_over");
        PlayerItem startedOver = player.getVOPlayerController().playerItem;
        assertEquals("startOver", startedOver.streamUrl);
        assertEquals(running.getReferenceID(), startedOver.contentCode);
        // The turn keeps the player and the programme started over, not the channel live.
        assertSame(player, Start.tap(player, "+land"));
        assertSame(startedOver, player.getVOPlayerController().playerItem);
        assertEquals("PLAYING", player.getVOPlayerController().state);
    }
}
