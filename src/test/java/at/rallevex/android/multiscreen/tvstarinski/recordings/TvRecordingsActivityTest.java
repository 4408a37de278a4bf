/*
 * Walks the TV home to the recordings screen against a per-class local backend and follows one
 * recording through details, playback and deletion. The list must start with three recordings.
 * Clicking the first opens TvDetailsActivity, whose details fragment must hold the same reference
 * id. Watch is intercepted through Start.notStarted, and the recorded intent and the app's
 * playerItem are checked. The record button then removes the recording. After details finish, the
 * two remaining rows must match what the backend now returns, in order.
 */
package at.rallevex.android.multiscreen.tvstarinski.recordings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.cloud.ServiceFactory;

import app.tv.details.EmissionDetailsFragment;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.XploreTVApplication;
import at.rallevex.android.multiscreen.player.item.EmissionPlayerItem;
import at.rallevex.android.multiscreen.tvstarinski.details.TvDetailsActivity;
import at.rallevex.android.multiscreen.tvstarinski.vod.TvVodPlayer;
import at.rallevex.android.multiscreen.tvstarinski.home.TvHomeActivityTest;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class TvRecordingsActivityTest {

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

    /** The Recordings entry of the TV home lists the customer's recordings; a row opens its details; it plays through TvVodPlayer, and deleting it there drops it from the list. */
    @Test
    public void playsAndDeletesARecording() throws Exception {
        Activity home = TvHomeActivityTest.home();
        // the privacy notice over the home takes every touch until it is confirmed
        if (Start.dialog(home) != null) home = Start.tap(home, "Confirm");
        Activity screen = Start.tap(home, "Recordings");
        // The tap may return before the recordings screen is in front, so up to five settles let
        // it arrive.
        for (int i = 0; i < 5 && !(screen instanceof TvRecordingsActivity); i++) screen = Start.settle(screen);
        // One more settle after the loop; the cast fails if the screen in front still is not the
        // recordings one.
        TvRecordingsActivity recordings = (TvRecordingsActivity) Start.settle(screen);
        RecyclerView list = recordings.recordingsFragment.binding.rightList;
        assertEquals(3, recordings.recordingsFragment.emissions.size());
        // getChildCount counts the rows laid out as views, so this also checks that all three were
        // bound on screen.
        assertEquals(3, list.getChildCount());
        // Kept to compare against the details screen and the player item later.
        String first = recordings.recordingsFragment.emissions.get(0).getReferenceID();
        list.getChildAt(0).performClick();
        Activity details = Start.settle(recordings);
        EmissionDetailsFragment<?> f = (EmissionDetailsFragment<?>) ((TvDetailsActivity) details).getSupportFragmentManager().findFragmentById(R.id.videostore_main_content);
        assertEquals(first, f.binding.emission.getReferenceID());

        // the ended recording (Planet Talk, which has no catch-up) shows Watch
        assertEquals(android.view.View.VISIBLE, f.binding.catchupMainBinding.watchButton.getVisibility());
        // With notStarted set to TvVodPlayer, the click's launch is recorded in notStartedIntent.
        // That field is nulled first, so a non-null value afterwards can only come from this
        // click.
        Start.notStarted = TvVodPlayer.class;
        Start.notStartedIntent = null;
        f.binding.catchupMainBinding.watchButton.performClick();
        Start.settle(details);
        // Cleared before any further clicks, so later launches are not intercepted.
        Start.notStarted = null;
        assertNotNull(Start.notStartedIntent);
        // The application object carries the item to play; it must be the emission that was
        // opened, compared by reference id.
        assertEquals(first, ((EmissionPlayerItem) ((XploreTVApplication) details.getApplication()).playerItem).emission.getReferenceID());

        // On a recorded emission the record button removes the recording, after which its
        // indicator is expected to be 0.
        f.binding.catchupMainBinding.recordButton.performClick();
        Start.settle(details);
        assertEquals(0, f.binding.emission.getNPVRIndicator());
        // Finishing details returns to the list, which must have dropped the removed row: 3
        // becomes 2.
        details.finish();
        Start.settle(details);
        assertEquals(2, recordings.recordingsFragment.adapter.getItemCount());

        // each row shows, and opens, the recording the backend holds at its place
        java.util.List<?> held = (java.util.List<?>) recordings.service.getNpvrRecordings().execute();
        Start.settle(recordings);
        assertEquals(2, held.size());
        // Entry i of the backend's list must be row i: the same reference id in the fragment's
        // emissions and its title visible in child view i.
        for (int i = 0; i < held.size(); i++) {
            hr.cs.aviion.core.model.Emission emission = (hr.cs.aviion.core.model.Emission) held.get(i);
            assertEquals(emission.getReferenceID(), recordings.recordingsFragment.emissions.get(i).getReferenceID());
            assertNotNull(Start.find(list.getChildAt(i), emission.getTitle()));
        }

        // the scheduled recording (the last, tomorrow's) shows Delete recording
        list.getChildAt(held.size() - 1).performClick();
        Activity scheduled = Start.settle(recordings);
        EmissionDetailsFragment<?> s = (EmissionDetailsFragment<?>) ((TvDetailsActivity) scheduled).getSupportFragmentManager().findFragmentById(R.id.videostore_main_content);
        assertEquals(android.view.View.VISIBLE, s.binding.catchupMainBinding.recordButton.getVisibility());
    }
}
