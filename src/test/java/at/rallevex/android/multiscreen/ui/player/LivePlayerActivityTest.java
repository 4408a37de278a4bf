/*
 * Plays live channels from the signed-in home screen against a test backend started once per
 * class. Rows on the live TV tab are tapped, and the player controller's state and content code
 * are read back. The first test also opens the details overlay and plays a favourite radio
 * channel. It then switches the favourites to all channels and plays a blocked channel once a PIN
 * is entered. The second test pauses, resumes and switches channel from the player's side list.
 * tapRow is shared with the other player test classes.
 */
package at.rallevex.android.multiscreen.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.ui.favorites.FavoriteChannelsActivity;
import at.rallevex.android.multiscreen.ui.home.HomeActivity;
import at.rallevex.android.multiscreen.ui.home.HomeActivityTest;

import app.cloud.ServiceFactory;
import app.epg3.ChannelGuide;
import app.epg3.ItemClickHelper;
import app.pin.PinDialogFragment;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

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
        // The guide is a singleton, so dates fetched from this backend would otherwise be reused
        // by later classes against their own servers.
        ChannelGuide.getInstance().clearFetchedDates();
    }

    /** Taps the list row (the nearest ancestor with a click listener) of the view showing the text. */
    static Activity tapRow(Activity activity, String text) throws InterruptedException {
        // The view showing the text is often a label inside the row rather than the clickable row
        // itself, hence the climb below.
        View view = Start.find(activity.getWindow().getDecorView(), text);
        // An ancestor with a click listener must exist: past the root, getParent is no longer a
        // View and the cast throws.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Returns the activity in front once pending work has run, which callers cast to the
        // player.
        return Start.settle(activity);
    }

    @Test
    public void channelFromTheChannelListPlaysLive() throws Exception {
        Activity home = HomeActivityTest.home();
        // The live TV item has to be clicked and settled before rows such as 01 are on screen.
        home.findViewById(R.id.navigation_live_tv).performClick();
        Start.settle(home);
        LivePlayerActivity player = (LivePlayerActivity) tapRow(home, "01");
        // The controller reports its state as plain strings such as PLAYING and PAUSED, compared
        // by value here.
        assertEquals("PLAYING", player.getVOPlayerController().state);
        assertEquals("CH-NEWS", player.getVOPlayerController().playerItem.contentCode);
        // no slow-network warning where the player saw none
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Passes when no dialog was shown, when the latest one is closed, or when it lacks the
        // slow-network text.
        assertTrue(dialog == null || !dialog.isShowing() || Start.find(dialog.getWindow().getDecorView(), "Your network is slow.") == null);

        // the details action shows the running programme
        player.onOptionsItemSelected(new RoboMenuItem(R.id.action_player_details));
        Start.settle(player);
        // The expected title comes from the same guide the app reads, so it follows whatever
        // programme the backend has for the current time.
        String running = ChannelGuide.getInstance().getCurrentEmission(ChannelGuide.getInstance().getChannelById("CH-NEWS").getEpgList()).getTitle();
        assertNotNull(Start.find(player.playerDetailsFragment.getView(), running));
        // Finishing and settling brings home back in front before the next row is tapped.
        player.finish();
        Start.settle(player);

        // row 03 of anna's favourites, a radio channel, plays that channel
        player = (LivePlayerActivity) tapRow(home, "03");
        assertEquals("CH-RADIO", player.getVOPlayerController().playerItem.contentCode);
        player.finish();
        Start.settle(player);

        // with All channels activated in the favourites, row 04, Sport Arena (blocked, outside anna's list), plays after the PIN
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_favorites));
        FavoriteChannelsActivity favs = (FavoriteChannelsActivity) Start.settle(home);
        // Position 0 of the favourites list is clicked as the All channels entry, which the
        // Activate dialog below then confirms.
        ItemClickHelper.from(favs.binding.recyclerView).itemClickListener.onItemClick(favs.binding.recyclerView, 0, null);
        Start.settle(favs);
        Start.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Activate").performClick();
        Start.settle(favs);
        favs.finish();
        Start.settle(favs);
        // For a blocked channel the tap does not open the player; a PIN dialog shows on home, and
        // the player appears only after its Next.
        tapRow(home, "04");
        // The PIN dialog is found by its TAG in home's fragment manager, so it must be added under
        // that tag.
        PinDialogFragment pin = (PinDialogFragment) ((HomeActivity) home).getSupportFragmentManager().findFragmentByTag(PinDialogFragment.TAG);
        pin.pinInput.setText("1234");
        pin.nextButton.performClick();
        player = (LivePlayerActivity) Start.settle(home);
        assertEquals("CH-SPORT", player.getVOPlayerController().playerItem.contentCode);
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

        // The side list belongs to the player, so the row is tapped on the player itself and that
        // same activity goes on playing the new channel.
        tapRow(player, "02");
        assertEquals("CH-CINEMA", player.getVOPlayerController().playerItem.contentCode);
        assertEquals("PLAYING", player.getVOPlayerController().state);
    }
}
