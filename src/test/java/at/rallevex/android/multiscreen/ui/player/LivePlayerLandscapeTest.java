package at.rallevex.android.multiscreen.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.ui.home.HomeActivityTest;

import app.cloud.ServiceFactory;
import app.epg3.ChannelGuide;
import app.pin.AccessControl;

import hr.cs.aviion.core.model.Channel;

import backend.BackendServer;

import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The live player held sideways; its own backend, since it signs anna in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+land")
public class LivePlayerLandscapeTest {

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

    /** The side channel list shows only while its button has it open, with the controls and the toolbar hidden, and closes by itself. */
    @Test
    public void sideListOpensApartFromTheControls() throws Exception {
        Activity home = HomeActivityTest.home();
        home.findViewById(R.id.navigation_live_tv).performClick();
        Start.settle(home);
        LivePlayerActivity player = (LivePlayerActivity) LivePlayerActivityTest.tapRow(home, "01");
        View list = player.channelsFragment.getView();
        assertEquals(View.INVISIBLE, list.getVisibility());
        player.playerControlsFragment.onSingleTap(player.playerControlsFragment.binding.channelListButton);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.INVISIBLE, player.playerControlsFragment.binding.controlsContainer.getVisibility());
        assertFalse(player.findViewById(R.id.toolbarHeader).isShown());
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, list.getVisibility());
    }

    /** The programme list of a channel opens on the programme on air, not on the one after it. */
    @Test
    public void programmeListOpensOnTheProgrammeOnAir() throws Exception {
        Activity home = HomeActivityTest.home();
        home.findViewById(R.id.navigation_live_tv).performClick();
        Start.settle(home);
        LivePlayerActivity player = (LivePlayerActivity) LivePlayerActivityTest.tapRow(home, "01");
        Channel channel = ChannelGuide.getInstance().getChannelById("CH-NEWS");
        player.onOpenEpgList(channel, 0);
        Start.settle(player);
        // Counted once the list has loaded: after midnight the day before joins it in front.
        int onAir = 0;
        while (onAir + 1 < channel.getEpgList().size() && !channel.getEpgList().get(onAir + 1).getTimeStart().after(AccessControl.getInstance().getAdjustedDate())) onAir++;
        LinearLayoutManager programmes = (LinearLayoutManager) player.channelsFragment.binding.secondaryList.getLayoutManager();
        assertTrue(programmes.findFirstVisibleItemPosition() + " > " + onAir, programmes.findFirstVisibleItemPosition() <= onAir);
        assertTrue(programmes.findLastVisibleItemPosition() + " < " + onAir, onAir <= programmes.findLastVisibleItemPosition());
    }
}
