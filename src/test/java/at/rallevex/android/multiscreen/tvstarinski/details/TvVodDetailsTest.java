package at.rallevex.android.multiscreen.tvstarinski.details;

import static at.rallevex.android.multiscreen.tvstarinski.details.TvDetailsActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import app.cloud.ServiceFactory;
import app.tv.details.VodDetailsFragment;
import app.tv.details.VodDetailsFragment2;

import at.rallevex.android.multiscreen.player.item.AssetPlayerItem;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.XploreTVApplication;
import at.rallevex.android.multiscreen.tvstarinski.vod.TvVodPlayer;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The TV movie and series details (their own class: a backend takes two of anna's sign-ins). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class TvVodDetailsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        ServiceFactory.retrofit = null; // an earlier test class's service in this sandbox
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** A movie opens with the backend's data and plays through TvVodPlayer, as a movie's trailer does. */
    @Test
    public void opensAMovieWithTheBackendsData() throws Exception {
        Activity details = open(new Intent("com.tv.za.van.ACTION_OPEN_MOVIE").putExtra("referenceID", "VOD-1001"));
        VodDetailsFragment fragment = (VodDetailsFragment) ((TvDetailsActivity) details).getSupportFragmentManager().findFragmentById(R.id.videostore_main_content);
        assertEquals("VOD-1001", fragment.asset.getReferenceID());
        org.junit.Assert.assertNotNull(Start.find(details.getWindow().getDecorView(), "Northern Lights"));

        // The similar items are dimmed until the focus moves into them.
        assertEquals(0.5f, fragment.binding.actionsLayout.getAlpha(), 0f);
        org.junit.Assert.assertTrue(fragment.binding.recyclerView.getChildAt(0).requestFocus());
        Start.settle(details);
        assertEquals(1f, fragment.binding.actionsLayout.getAlpha(), 0f);

        // The wishlist button adds it to the backend's watch-later list and relabels itself.
        String add = fragment.binding.headerView.recordButton.getText().toString();
        fragment.binding.headerView.recordButton.performClick();
        Start.settle(details);
        org.junit.Assert.assertTrue(((XploreTVApplication) details.getApplication()).getDataManager().getAssetDetails("VOD-1001").execute().getWatchLater());
        org.junit.Assert.assertNotEquals(add, fragment.binding.headerView.recordButton.getText().toString());

        fragment.binding.headerView.playButton.performClick(); // the movie plays in the TV VOD player, from anna's bookmark (1800 s)
        Activity player = details;
        for (int i = 0; i < 5 && !(player instanceof TvVodPlayer); i++) player = Start.settle(player);
        TvVodPlayer vod = (TvVodPlayer) player;
        for (int i = 0; i < 10 && !"PLAYING".equals(vod.playerController.state); i++) { Thread.sleep(200); Start.settle(vod); }
        assertEquals("PLAYING", vod.playerController.state);
        assertEquals("VOD-1001", ((AssetPlayerItem) vod.playerItem).asset.getReferenceID());
        org.junit.Assert.assertTrue(vod.playerController.getCurrentPosition() >= 1800_000);
        vod.finish();
        Start.settle(vod);

        // Its trailer plays the trailer from its start, not the subscription movie at its bookmark, which stays.
        int bookmark = ((XploreTVApplication) details.getApplication()).getDataManager().getAssetDetails("VOD-1001").execute().getBookmark();
        org.junit.Assert.assertTrue(bookmark >= 1800);
        Start.notStarted = TvVodPlayer.class;
        Start.notStartedIntent = null;
        fragment.binding.headerView.favoriteButton.performClick();
        Start.settle(details);
        Start.notStarted = null;
        vod = org.robolectric.Robolectric.buildActivity(TvVodPlayer.class, Start.notStartedIntent).setup().get();
        for (int i = 0; i < 10 && !"PLAYING".equals(vod.playerController.state); i++) { Thread.sleep(200); Start.settle(vod); }
        assertEquals("PLAYING", vod.playerController.state);
        assertEquals("TR-VOD-1001", vod.playerItem.contentCode);
        org.junit.Assert.assertTrue(vod.playerController.getCurrentPosition() < 60_000);
        vod.finish();
        Start.settle(vod);
        assertEquals(bookmark, ((XploreTVApplication) details.getApplication()).getDataManager().getAssetDetails("VOD-1001").execute().getBookmark());

        // A rental's trailer plays in the TV VOD player.
        Intent rental = new Intent("com.tv.za.van.ACTION_OPEN_MOVIE").putExtra("referenceID", "VOD-1006").setClass(details, TvDetailsActivity.class);
        TvDetailsActivity other = org.robolectric.Robolectric.buildActivity(TvDetailsActivity.class, rental).setup().get();
        for (int i = 0; i < 5; i++) Start.settle(other);
        Start.notStarted = TvVodPlayer.class;
        Start.notStartedIntent = null;
        ((VodDetailsFragment) other.getSupportFragmentManager().findFragmentById(R.id.videostore_main_content)).binding.headerView.favoriteButton.performClick();
        Start.settle(other);
        Start.notStarted = null;
        assertNotNull(Start.notStartedIntent);
        TvVodPlayer trailer = org.robolectric.Robolectric.buildActivity(TvVodPlayer.class, Start.notStartedIntent).setup().get();
        assertEquals("vodTrailer", trailer.playerItem.streamUrl);
        assertEquals("TR-VOD-1006", trailer.playerItem.contentCode);
    }

    /** A series shows its seasons and the first one's episodes; season 2 loads its own, a picked episode shows and plays through TvVodPlayer; a recommended episode opens at it. */
    @Test
    public void opensASeriesAndPlaysAnEpisode() throws Exception {
        Activity details = open(new Intent("com.tv.za.van.ACTION_OPEN_SERIES").putExtra("referenceID", "SER-2001").putExtra("name", "Alpine Rescue"));
        VodDetailsFragment2 f = (VodDetailsFragment2) ((TvDetailsActivity) details).getSupportFragmentManager().findFragmentById(R.id.videostore_main_content);
        assertEquals(2, f.binding.relatedList.getChildCount());
        assertEquals(3, f.binding.episodeList.getChildCount());
        assertNotNull(Start.find(details.getWindow().getDecorView(), "Alpine Rescue - S1, E1")); // an episode is titled by its series and numbers

        f.binding.relatedList.getChildAt(1).performClick();
        Start.settle(details);
        assertNotNull(Start.find(f.binding.episodeList, "S2, E3"));
        f.binding.episodeList.getChildAt(1).performClick();
        Start.settle(details);
        assertNotNull(Start.find(details.getWindow().getDecorView(), "Alpine Rescue - S2, E2"));
        Start.notStarted = TvVodPlayer.class;
        Start.notStartedIntent = null;
        f.binding.toolbarBinding.playButton.performClick();
        Start.settle(details);
        Start.notStarted = null;
        assertNotNull(Start.notStartedIntent);
        assertEquals("EP-2001-202", ((XploreTVApplication) details.getApplication()).currentAsset.getReferenceID());

        // A recommendation of an episode opens its series at that episode, as its last watched one (LastWatchedOpenCallback).
        Intent note = new Intent("com.tv.za.van.ACTION_OPEN_ASSET_NOTIFICATION=EP-2001-102").putExtra("referenceID", "EP-2001-102");
        TvDetailsActivity fromNote = org.robolectric.Robolectric.buildActivity(TvDetailsActivity.class, note.setClass(details, TvDetailsActivity.class)).setup().get();
        for (int i = 0; i < 5; i++) Start.settle(fromNote);
        f = (VodDetailsFragment2) fromNote.getSupportFragmentManager().findFragmentById(R.id.videostore_main_content);
        assertEquals("EP-2001-102", f.binding.asset.getReferenceID());
    }
}
