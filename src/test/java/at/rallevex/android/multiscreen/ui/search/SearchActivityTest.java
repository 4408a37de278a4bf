/*
 * Exercises the search screen opened from the home toolbar against a local backend. The query
 * "zzzz" must leave the adapter empty and show the no-results dialog. "draw" must yield upcoming
 * and video-store results whose four section sizes add up to the adapter's items, and its first
 * row opens a details screen. After coming back, a new query is still searched. The @After hook
 * resets the app and the channel guide's fetched dates, so the next test starts signed out with no
 * dates cached.
 */
package at.rallevex.android.multiscreen.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.ui.details.DetailsActivity;
import at.rallevex.android.multiscreen.ui.home.HomeActivityTest;

import backend.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        // Clears the cached REST client so it is rebuilt with this backend's URL.
        app.cloud.ServiceFactory.retrofit = null;
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void signOut() {
        at.rallevex.android.multiscreen.ui.login.LoginActivityTest.resetApp();
        // ChannelGuide is a singleton, so its fetched dates would otherwise carry into the next
        // test.
        app.epg3.ChannelGuide.getInstance().clearFetchedDates();
    }

    /** The home toolbar's search: a title shows the backend's programmes and movies by category, one opens; nothing matches "zzzz". */
    @Test
    public void typingATitleShowsProgrammesAndAssetsAndOneOpens() throws Exception {
        Activity home = HomeActivityTest.home();
        // Clicking the toolbar item opens the search screen, which settle then returns.
        shadowOf(home).clickMenuItem(R.id.action_search_dummy);
        SearchActivity search = (SearchActivity) Start.settle(home);

        search.searchView.setQuery("zzzz", false);
        Start.settle(search);
        assertEquals(0, search.adapter.items.size());
        assertNoResultsMessage();

        search.searchView.setQuery("draw", false);
        Start.settle(search);
        app.ui.search.SearchResults results = search.searchResults;
        assertFalse(results.upcoming.isEmpty());
        assertFalse(results.videoStore.isEmpty());
        // The adapter holds past, upcoming, recordings and video-store results and nothing else,
        // so its size is their sum.
        assertEquals(results.past.size() + results.upcoming.size() + results.recordings.size() + results.videoStore.size(), search.adapter.items.size());

        search.binding.list.getChildAt(0).performClick();
        Activity details = Start.settle(search);
        assertTrue(details instanceof DetailsActivity);

        // back from the result, the next query typed is searched
        details.finish();
        Start.settle(details);
        // Typing again after returning shows the screen still reacts to query changes.
        search.searchView.setQuery("zzzz", false);
        Start.settle(search);
        assertNoResultsMessage();
    }

    /** The backend answers no match with its error -1, which the screen shows as its no-results message. */
    private static void assertNoResultsMessage() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The expected text is read from the app's locale properties, so the check follows the
        // configured language.
        assertNotNull(Start.find(dialog.getWindow().getDecorView(), app.locale.ConfigProperties.getProperty("search.warning.no_results.message")));
        // Dismissing it keeps a later getLatestDialog from finding this same dialog still open.
        dialog.dismiss();
    }
}
