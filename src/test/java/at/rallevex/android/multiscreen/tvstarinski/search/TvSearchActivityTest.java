package at.rallevex.android.multiscreen.tvstarinski.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.locale.OperatorConfig;
import app.ui.helpers.AppUiUtils;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.XploreTVApplication;
import at.rallevex.android.multiscreen.tvstarinski.details.TvDetailsActivity;
import at.rallevex.android.multiscreen.ui.guide.EpgGuideActivityTest;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TvSearchActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        app.cloud.ServiceFactory.retrofit = null;
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @org.junit.After
    public void signOut() {
        hr.cs.aviion.core.model.Customer.clear();
        app.locale.OperatorConfig.authToken = null;
        app.epg3.ChannelGuide.getInstance().clearFetchedDates();
    }

    /** Runs the main looper while the app's background work answers. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(200);
        }
    }

    @Test
    public void typingShowsSuggestionsAndSubmittingShowsResults() throws Exception {
        Activity login = EpgGuideActivityTest.signIn();
        // what the TV splash does after sign-in: the session data and the operator settings it reads
        app.home.actions.SessionData.initFonts(login);
        OperatorConfig.operatorSettings = AppUiUtils.fetchSettingsKeyValues(login, ((XploreTVApplication) login.getApplication()).getDataManager());
        TvSearchActivity search = Robolectric.buildActivity(TvSearchActivity.class).setup().get();

        EditText editor = search.findViewById(R.id.lb_search_text_editor);
        // the suggestions a wider text adds reach the list as inserted rows
        editor.setText("briefing");
        idle();
        final int[] inserted = {0, 0};
        search.resultsAdapter.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }

            @Override
            public void onChanged() {
                inserted[1]++;
            }
        });
        editor.setText("morning");
        idle();
        assertTrue(search.resultsAdapter.items.contains("Morning Briefing"));
        assertEquals(String.valueOf(search.resultsAdapter.items), search.resultsAdapter.items.size() - 1, inserted[0]);
        // the remote's Down leaves the search field for the suggestions below it
        View down = editor.focusSearch(View.FOCUS_DOWN);
        assertTrue(String.valueOf(down), down != null && search.binding.itemList.findContainingItemView(down) != null);

        editor.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(View.VISIBLE, search.binding.categoryList.getVisibility());
        assertFalse(search.sectionAdapter.sections.isEmpty());

        // a result opens its details
        TvSearchActivity.SectionViewHolder row = (TvSearchActivity.SectionViewHolder) search.binding.categoryList.findViewHolderForAdapterPosition(0);
        // a programme's tile shows its title over its date and time
        app.ui.binding.TvHomeEmissionItemBinding tile = androidx.databinding.DataBindingUtil.getBinding(row.binding.resultsGrid.getChildAt(0));
        assertTrue(tile.timeView.getText().toString(), tile.timeView.getText().toString().startsWith("MORNING "));
        row.binding.resultsGrid.getChildAt(0).performClick();
        Intent details = org.robolectric.Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(TvDetailsActivity.class.getName(), details.getComponent().getClassName());

        // a longer list that keeps the first rows reports only the rows after them as inserted
        inserted[0] = 0;
        java.util.ArrayList<String> longer = new java.util.ArrayList<>(search.resultsAdapter.items);
        longer.add("Morning News");
        search.resultsAdapter.updateItemsList(longer, false);
        assertEquals(1, inserted[0]);
        // rows added both before and after the old ones are all reported as inserted
        inserted[0] = 0;
        longer.add(0, "Morning Run");
        longer.add("Morning Show");
        search.resultsAdapter.updateItemsList(longer, false);
        assertEquals(2, inserted[0]);
        // a list without the old first row is reported as changed as a whole
        inserted[1] = 0;
        search.resultsAdapter.updateItemsList(new java.util.ArrayList<>(longer.subList(1, longer.size())), false);
        assertEquals(1, inserted[1]);
    }

    @Test
    public void aQueryThatMatchesNothingShowsTheNoResultsText() throws Exception {
        Activity login = EpgGuideActivityTest.signIn();
        TvSearchActivity search = Robolectric.buildActivity(TvSearchActivity.class).setup().get();
        // no query yet: no "Nothing found."
        assertEquals(View.GONE, search.binding.titleView.getVisibility());

        search.onSearchQuerySubmit("zzqx");
        idle();
        assertEquals(View.VISIBLE, search.binding.titleView.getVisibility());
        assertEquals(View.GONE, search.binding.categoryList.getVisibility());
    }
}
