/*
 * Plays video-on-demand items from the signed-in home screen against a test backend started once
 * per class, reading the player controller's state, position and item. One test sets a bookmark of
 * 90 through the REST service and plays the movie from it. It then toggles the wishlist flag,
 * stores the bookmark on close and plays the trailer from its start. The other test plays an
 * episode together with its season and switches episodes from the player's list dialog.
 */
package at.rallevex.android.multiscreen.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import app.cloud.ServiceFactory;
import app.dialog.BaseActivity;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.ui.home.HomeActivityTest;

import backend.BackendServer;

import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.VideoStoreItem;

import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VodPlayerActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        ServiceFactory.retrofit = null; // an earlier test's backend may be cached
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Watching a movie from home plays it from its stored bookmark; closing the player stores the new one; its trailer plays from 0. */
    @Test
    public void playsAMovieFromItsBookmarkAndSavesItOnExit() throws Exception {
        BaseActivity home = (BaseActivity) HomeActivityTest.home();
        // The assertions compare this 90 with a position of at least 90000, so the bookmark is
        // counted in seconds and the position in milliseconds.
        home.getCloudService().setAssetBookmark("VOD-1001", 90).execute();
        Asset asset = home.getCloudService().getAssetDetails("VOD-1001").execute();
        home.watchAsset(asset);

        VodPlayerActivity vod = (VodPlayerActivity) Start.settle(home);
        // Playback begins asynchronously, so this polls up to 50 times at 100 ms, about 5 s,
        // settling each time; the assertion after it reports a timeout.
        for (int i = 0; i < 50 && !"PLAYING".equals(vod.voPlayerController.state); i++) {
            Thread.sleep(100);
            Start.settle(vod);
        }
        assertEquals("PLAYING", vod.voPlayerController.state);
        assertTrue(vod.voPlayerController.getCurrentPosition() >= 90000);
        assertEquals(1, backend.hits("VOD-1001")); // past 10 s of the movie

        // the overlay's wishlist button shows the stored state and its new one
        vod.onOptionsItemSelected(new RoboMenuItem(R.id.action_player_details));
        Start.settle(vod);
        View wishlist = vod.playerDetailsFragment.binding.wishlistButton;
        // The expected selection is taken from the asset fetched before playback, so the toggle is
        // checked against whatever the backend had stored.
        boolean stored = asset.getWatchLater();
        assertEquals(stored, wishlist.isSelected());
        wishlist.performClick();
        Start.settle(vod);
        assertEquals(!stored, wishlist.isSelected());

        // Closing through the controls is expected to store the new bookmark that is read back
        // below.
        vod.playerControlsFragment.closePlayer();
        Start.settle(home);
        // At least 90 rather than an exact value, since the time played past the bookmark varies
        // from run to run.
        assertTrue(home.getCloudService().getAssetDetails("VOD-1001").execute().getBookmark() >= 90);

        // its trailer plays the trailer's item from its start, not the film from the bookmark
        home.watchTrailer(asset);
        vod = (VodPlayerActivity) Start.settle(home);
        // The same polling as for the movie, bounded at about 5 s.
        for (int i = 0; i < 50 && !"PLAYING".equals(vod.voPlayerController.state); i++) {
            Thread.sleep(100);
            Start.settle(vod);
        }
        assertEquals("TR-VOD-1001", vod.voPlayerController.playerItem.contentCode);
        // Below 90000 shows that the trailer did not take over the film's bookmark.
        assertTrue(vod.voPlayerController.getCurrentPosition() < 90000);
    }

    /** An episode played with its season opens the episode list in the player; the one picked there plays next. */
    @Test
    public void episodeListSwitchesToThePickedEpisode() throws Exception {
        BaseActivity home = (BaseActivity) HomeActivityTest.home();
        // The season's items are fetched first and passed along with the episode, so the player
        // has an episode list to offer.
        ArrayList<VideoStoreItem> season = home.getCloudService().getSeriesContent("SER-2001", "SEA-2001-1", 1).execute().getVideoStoreItems();
        home.watchAsset(home.getCloudService().getAssetDetails("EP-2001-101").execute(), season);
        VodPlayerActivity vod = (VodPlayerActivity) Start.settle(home);
        assertEquals("EP-2001-101", vod.voPlayerController.playerItem.contentCode);

        // The list shows as a dialog and is read back as the latest dialog.
        vod.onOpenEpisodeList();
        Start.settle(vod);
        View avalanche = Start.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Avalanche");
        // Climbs from the title's text view up to the row that is a direct child of the ListView,
        // which indexOfChild and performItemClick need.
        while (!(avalanche.getParent() instanceof ListView)) {
            avalanche = (View) avalanche.getParent();
        }
        ListView episodes = (ListView) avalanche.getParent();
        // indexOfChild gives the row's place among the visible children, which matches the item
        // position only while the list is unscrolled.
        episodes.performItemClick(avalanche, episodes.indexOfChild(avalanche), 0);
        Start.settle(vod);
        // The picked Avalanche row is expected to be EP-2001-102, the episode after the one that
        // was playing.
        assertEquals("EP-2001-102", vod.voPlayerController.playerItem.contentCode);
    }
}
