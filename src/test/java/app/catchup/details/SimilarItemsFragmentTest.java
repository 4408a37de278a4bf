/*
 * Robolectric tests that open the movie and series details screens against a local backend, tap
 * their buttons and check what each tap loads, sends or launches. The backend is started once per
 * class and its URL is handed to the app through the service.url property. Each test signs in
 * first, and player launches are read back through Start.notStarted and Start.notStartedIntent.
 */
package app.catchup.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.cloud.ServiceFactory;
import app.videostore.ui.VideoStoreNavigator;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.ui.details.DetailsActivity;
import at.rallevex.android.multiscreen.ui.player.VodPlayerActivity;
import at.rallevex.android.multiscreen.ui.settings.SettingsTest;

import backend.BackendServer;

import hr.cs.aviion.core.model.Asset;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimilarItemsFragmentTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        // A retrofit cached by an earlier test would still point at that test's backend, so it is
        // cleared and the next service call builds one on this URL.
        ServiceFactory.retrofit = null;
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** A movie opens with its title and similar items, its wishlist button adds it on the backend, and its trailer button plays the trailer, not the movie. */
    @Test
    public void movieShowsSimilarItemsAndGoesOnTheWishlist() throws Exception {
        SettingsTest.signIn();
        DetailsActivity host = Robolectric.buildActivity(DetailsActivity.class).setup().get();
        VideoStoreNavigator.openMovieDetails(host, "VOD-1006", null, null, "home");
        // The details start is not recorded at once, so the main looper is idled every 100 ms for
        // at most 50 tries, about five seconds, until a started activity shows up.
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Robolectric only records the started intent, so the test builds the details activity
        // from it itself.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, next).setup().get();
        Start.settle(details);
        SimilarItemsFragment f = (SimilarItemsFragment) details.getSupportFragmentManager().findFragmentById(R.id.framelayout_details_main_content);
        assertNotNull(Start.find(details.getWindow().getDecorView(), "The Last Orchard"));
        assertTrue(f.binding.recyclerView.getAdapter().getItemCount() > 0);

        f.binding.header.wishlistButton.performClick();
        Start.settle(details);
        // The wishlist add reports the movie back through the activity's result intent.
        assertEquals("VOD-1006", shadowOf(details).getResultIntent().getStringExtra("resultReferenceIdValue"));

        // With Start.notStarted set to the player class, the trailer launch is read from
        // Start.notStartedIntent below; it is cleared right after the tap.
        Start.notStarted = VodPlayerActivity.class;
        f.binding.header.trailerButton.performClick();
        Start.settle(details);
        Start.notStarted = null;
        VodPlayerActivity vod = Robolectric.buildActivity(VodPlayerActivity.class, Start.notStartedIntent).setup().get();
        Start.settle(vod);
        // This is the trailer item, not the movie: its content code is TR- plus the movie's id.
        assertEquals("vodTrailer", vod.voPlayerController.playerItem.streamUrl);
        assertEquals("TR-VOD-1006", vod.voPlayerController.playerItem.contentCode);
    }

    /** A series shows its seasons and the first one's episodes; season 2 loads its own, an episode picked shows and plays in the VOD player; the trailer plays too. */
    @Test
    public void seriesShowsSeasonsAndEpisodesAndPlaysOne() throws Exception {
        SettingsTest.signIn();
        // The series action opens the screen straight away, with no navigator step to wait for.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).setAction("com.tv.za.van.ACTION_OPEN_SERIES")
                .putExtra("referenceID", "SER-2001").putExtra("name", "Alpine Rescue");
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, open).setup().get();
        Start.settle(details);
        SeriesFragment f = (SeriesFragment) details.getSupportFragmentManager().findFragmentById(R.id.framelayout_details_main_content);
        // Two children, one per season of SER-2001.
        assertEquals(2, f.binding.seasonLayout.getChildCount());
        f.binding.episodeList.scrollToPosition(2); // the third episode, as a user scrolls the row to it
        Start.settle(details);
        assertNotNull(Start.find(details.getWindow().getDecorView(), "The Glacier"));

        ((View) Start.find(details.getWindow().getDecorView(), "Season 2").getParent()).performClick();
        Start.settle(details);
        ((View) Start.find(f.binding.episodeList, "Rockfall").getParent()).performClick();
        Start.settle(details);
        // Picking Rockfall in season 2 binds that episode as the current asset.
        assertEquals("EP-2001-202", f.binding.asset.getReferenceID());
        Start.notStarted = VodPlayerActivity.class;
        f.binding.seriesHeader.playButton.performClick();
        Start.settle(details);
        assertEquals("EP-2001-202", ((Asset) Start.notStartedIntent.getParcelableExtra("player_item")).getReferenceID());
        // The play intent carries the picked episode and a three-item playlist.
        assertEquals(3, Start.notStartedIntent.getParcelableArrayListExtra("playlist").size());
        f.binding.seriesHeader.trailerButton.performClick();
        Start.settle(details);
        // Cleared before the checks; the intent read now is the trailer's, which replaced the
        // episode's.
        Start.notStarted = null;
        assertTrue(Start.notStartedIntent.getBooleanExtra("play_trailer", false));
        assertEquals("TR-SER-2001", ((Asset) Start.notStartedIntent.getParcelableExtra("player_item")).getTrailerReferenceID());
    }
}
