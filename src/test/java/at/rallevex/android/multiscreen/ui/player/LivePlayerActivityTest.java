package at.rallevex.android.multiscreen.ui.player;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.ui.home.HomeActivityTest;

import app.cloud.ServiceFactory;
import app.epg3.ChannelGuide;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LivePlayerActivityTest {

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

    /** Taps the list row (the nearest ancestor with a click listener) of the view showing the text. */
    static Activity tapRow(Activity activity, String text) throws InterruptedException {
        View view = Start.find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        return Start.settle(activity);
    }

    @Test
    public void channelFromTheChannelListPlaysLive() throws Exception {
        Activity home = HomeActivityTest.home();
        home.findViewById(R.id.navigation_live_tv).performClick();
        Start.settle(home);
        LivePlayerActivity player = (LivePlayerActivity) tapRow(home, "01");
        assertEquals("PLAYING", player.getVOPlayerController().state);
        assertEquals("CH-NEWS", player.getVOPlayerController().playerItem.contentCode);
    }

    @Test
    public void controlsPauseAndPlayAndTheSideListSwitchesChannel() throws Exception {
        Activity home = HomeActivityTest.home();
        home.findViewById(R.id.navigation_live_tv).performClick();
        Start.settle(home);
        LivePlayerActivity player = (LivePlayerActivity) tapRow(home, "01");
        View playPause = player.playerControlsFragment.binding.playPauseButton;
        playPause.performClick();
        Start.settle(player);
        assertEquals("PAUSED", player.getVOPlayerController().state);
        playPause.performClick();
        Start.settle(player);
        assertEquals("PLAYING", player.getVOPlayerController().state);

        tapRow(player, "02");
        assertEquals("CH-CINEMA", player.getVOPlayerController().playerItem.contentCode);
        assertEquals("PLAYING", player.getVOPlayerController().state);
    }
}
