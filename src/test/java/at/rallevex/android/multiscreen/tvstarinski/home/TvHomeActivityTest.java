/*
 * Robolectric tests drive the TV interface in a television-sized landscape configuration against a
 * local backend that is started once per class. The static home() helper walks the start screens,
 * logs in through LoginTask, and relaunches until the TV home shows; the live TV tests in another
 * package reuse it. The tests press views, send remote keys, and read Robolectric's shadows to
 * check which dialog shows and which activity was asked to start. Start's static fields notStarted
 * and notStartedIntent are shared state: a test sets them before a click and resets notStarted
 * afterwards.
 */
package at.rallevex.android.multiscreen.tvstarinski.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.cloud.ServiceFactory;
import app.home.actions.LoginTask;
import app.home.actions.SessionData;
import app.pin.PinSession;
import app.tv.videostore.VideoStoreFragment;
import app.ui.skin.SkinnedActivity;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.tvstarinski.details.TvDetailsActivity;
import at.rallevex.android.multiscreen.tvstarinski.epggrid.TvEpgGridActivity;
import at.rallevex.android.multiscreen.tvstarinski.recordings.TvRecordingsActivity;
import at.rallevex.android.multiscreen.tvstarinski.search.TvSearchActivity;
import at.rallevex.android.multiscreen.tvstarinski.settings.TvSettingsActivity;
import at.rallevex.android.multiscreen.tvstarinski.videostore.TvVideostoreActivity;

import backend.BackendServer;

import hr.cs.aviion.core.model.VideoStoreItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class TvHomeActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the server pick a free port, and serviceUrl() then gives the URL with that
        // port, which is published as the service.url property.
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        ServiceFactory.retrofit = null; // an earlier test class's service in this sandbox
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * The TV start up to the operator choice, the login through the app's own LoginTask, then the
     * TV start again, which loads the customer's data and opens the TV home.
     */
    public static Activity home() throws InterruptedException {
        // The tv_gui preference must be written before the first launch so that Start.launch
        // reaches the TV screens; commit writes it synchronously.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("tv_gui", true).commit();
        // Picks the "Austria" operator and goes on with Next; the screen reached is the context
        // LoginTask is given.
        Activity activity = Start.tap(Start.tap(Start.launch(), "Austria"), "Next");
        new LoginTask(activity, "anna", "anna123", null).execute();
        // Settling lets the login's work and callbacks finish before the app is started again.
        Start.settle(activity);
        activity = Start.launch();
        // Settles at most ten times, following any newly started activity, until the TV home
        // shows; if it never does, the caller's instanceof check fails instead of the loop running
        // on.
        for (int i = 0; i < 10 && !(activity instanceof TvHomeActivity); i++) activity = Start.settle(activity);
        return activity;
    }

    @Test
    public void showsTheMenuRowsAndGdprOnceAndOpensEachScreen() throws Exception {
        Activity home = home();
        assertTrue(home instanceof TvHomeActivity);
        // A PIN session is planted so that the resume below can be shown to clear its pin to an
        // empty string.
        SessionData.instance.pinSession = new PinSession("1234", new Date(), 0);
        new Instrumentation().callActivityOnResume(home);
        assertEquals("", SessionData.instance.pinSession.pin);
        RecyclerView rows = home.findViewById(at.rallevex.android.multiscreen.R.id.content_container);
        for (String text : new String[] {"Live TV", "Radio", "TV guide", "Video store", "Recordings", "Settings", "Recommendations", "My recordings"}) {
            if (Start.find(home.getWindow().getDecorView(), text) == null) { // a row below the screen, as the remote scrolls to it
                // Scrolling to the last adapter position brings the lower rows into view, and the
                // settle lays them out before find searches again.
                rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
                Start.settle(home);
            }
            assertNotNull(text, Start.find(home.getWindow().getDecorView(), text));
        }
        // Back to the top so the entries clicked below are laid out and can be found.
        rows.scrollToPosition(0);
        Start.settle(home);
        // The GDPR dialog is told apart from other shown dialogs by its "Show privacy policy"
        // text; get() throws if none matches, which fails the test.
        Dialog gdpr = ShadowDialog.getShownDialogs().stream()
                .filter(d -> Start.find(d.getWindow().getDecorView(), "Show privacy policy") != null).findFirst().get();
        assertTrue(gdpr.isShowing());

        // entries and screens pair by index, so clicking entries[i] must start screens[i].
        String[] entries = {"Video store", "Recordings", "Settings"};
        Class<?>[] screens = {TvVideostoreActivity.class, TvRecordingsActivity.class, TvSettingsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            Start.find(home.getWindow().getDecorView(), entries[i]).performClick();
            // getNextStartedActivity pops the intent from the shadow's queue, so each assertion
            // sees only the start caused by the click just before it.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        ((TvHomeActivity) home).titleViewAdapter.getSearchAffordanceView().performClick();
        assertEquals(TvSearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The remote's GUIDE key opens the EPG grid directly, without the home's menu.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_GUIDE));
        assertEquals(TvEpgGridActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Start.notStarted = TvEpgGridActivity.class; // on a TV (the host is a box) the guide entry opens it after merging the day's EPG
        // Cleared so the assertion below can only pass on an intent recorded by this click.
        Start.notStartedIntent = null;
        Start.find(home.getWindow().getDecorView(), "TV guide").performClick();
        Start.settle(home);
        // Reset before the assertion so that a failure below cannot leave it set.
        Start.notStarted = null;
        assertNotNull(Start.notStartedIntent);
    }

    /** The video store lists the backend's catalogues as rows; a focused movie shows its poster and selecting it opens the TV details; a row page that fails shows the error. */
    @Test
    public void videostoreRowsShowTheFocusedPosterAndOpenTheDetails() throws Exception {
        Activity activity = home();
        // the privacy notice over the home takes every touch until it is confirmed
        if (Start.dialog(activity) != null) activity = Start.tap(activity, "Confirm");
        activity = Start.tap(activity, "Video store");
        for (int i = 0; i < 5 && !(activity instanceof TvVideostoreActivity); i++) activity = Start.settle(activity);
        VideoStoreFragment store = ((TvVideostoreActivity) activity).videostoreFragment;
        // The section list's adapter is set only once the catalogues arrive; up to five settles
        // wait for it.
        for (int i = 0; i < 5 && store.binding.leftList.getAdapter() == null; i++) Start.settle(activity);
        VideoStoreFragment.SectionAdapter sections = (VideoStoreFragment.SectionAdapter) store.binding.leftList.getAdapter();
        List<String> names = new ArrayList<>();
        for (VideoStoreItem section : sections.items) names.add(section.getName());
        // Passing names.toString() as the message shows which sections came back when one is
        // missing; containsAll allows extra sections.
        assertTrue(names.toString(), names.containsAll(Arrays.asList("Movies", "Series", "Kids", "Rentals")));

        int movies = names.indexOf("Movies");
        store.binding.leftList.scrollToPosition(movies);
        Start.settle(activity);
        // The view holder exists only after the scroll and settle above; its resultsGrid is the
        // row of movie tiles.
        RecyclerView row = ((VideoStoreFragment.SectionViewHolder) store.binding.leftList.findViewHolderForAdapterPosition(movies)).binding.resultsGrid;
        View tile = row.getLayoutManager().findViewByPosition(0);
        // Focusing the first tile is what puts a poster into the store's image view, which is then
        // checked for a drawable and a nonzero size.
        assertTrue(tile.requestFocus());
        Start.settle(activity);
        assertNotNull(store.binding.imageView.getDrawable());
        assertTrue(store.binding.imageView.getWidth() > 0 && store.binding.imageView.getHeight() > 0);
        tile.performClick();
        // settle returns the activity now on top, here the details screen started by the click.
        Activity details = Start.settle(activity);
        assertTrue(details instanceof TvDetailsActivity);
        // The details screen must receive the first movie's reference ID as its referenceID extra.
        assertEquals(sections.items.get(movies).getItems().get(0).getReferenceID(), details.getIntent().getStringExtra("referenceID"));

        // a row's next page that the server does not answer shows the general error over the video store
        TvVideostoreActivity storeActivity = (TvVideostoreActivity) activity;
        // The service is replaced on the activity because the page loader below is given that
        // activity.
        storeActivity.service = new app.cloud.CloudService(new retrofit2.Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                .build().create(app.cloud.RestApi.class)); // nothing answers there
        // Asks for page 2 of the Movies section; the request fails, and the general error dialog
        // is expected over the store.
        store.new ItemPageLoader(storeActivity, sections.items.get(movies), 2).execute(new Void[0]);
        Start.settle(storeActivity);
        Dialog error = Start.dialog(storeActivity);
        assertNotNull(error);
        assertNotNull(Start.find(error.getWindow().getDecorView(), "An error occurred."));
    }

    /** On the TV a notice given by resource ids, as the start checks give theirs, shows its message and its OK button. */
    @Test
    public void noticeFromResourceIdsShowsItsMessageAndOk() throws Exception {
        // Same preference as in home(), because this test starts the app itself and never logs in.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("tv_gui", true).commit();
        Activity login = Start.tap(Start.tap(Start.launch(), "Austria"), "Next");
        // The builder gets resource ids rather than strings; the assertions check that they
        // resolve to their English texts on the TV skin.
        new SkinnedAlertBuilder((SkinnedActivity) login)
                .setMessage(at.rallevex.android.multiscreen.R.string.TrialPeriodExpiredMessage)
                .setPositiveButton(at.rallevex.android.multiscreen.R.string.common_ok_button, null)
                .show();
        // The latest dialog is the one the builder just showed.
        View notice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(Start.find(notice, "Your trial period has expired."));
        assertNotNull(Start.find(notice, "OK"));
    }
}
