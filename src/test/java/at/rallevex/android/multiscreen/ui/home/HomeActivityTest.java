package at.rallevex.android.multiscreen.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.ui.details.DetailsActivity;
import at.rallevex.android.multiscreen.ui.login.LoginActivityTest;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.cloud.ServiceFactory;
import app.dialog.BaseActivity;
import app.epg3.VideoStoreCache;
import app.home.HomeSectionAdapter;
import app.locale.SelectableAdapter;
import app.ui.binding.AssetTileBinding2;
import app.ui.binding.CatalogItemBinding;

import at.rallevex.android.multiscreen.ui.videostore.VideostoreFragment;

import hr.cs.aviion.core.model.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import java.time.LocalDate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void setUp() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        // the Retrofit instance an earlier test built points at that test's stopped backend
        ServiceFactory.retrofit = null;
    }

    @AfterClass
    public static void tearDown() {
        backend.stop();
    }

    /** Signs anna in from the start, confirms the consent and returns the home screen. */
    public static Activity home() throws Exception {
        LoginActivityTest.resetApp();
        Activity splash = LoginActivityTest.signIn("anna", "anna123");
        Start.tap(splash, "I accept the terms of use");
        return Start.tap(splash, "Confirm");
    }

    static VideostoreFragment videostoreTab(Activity home) throws Exception {
        home.findViewById(R.id.navigation_home).performClick();
        Start.settle(home);
        home.findViewById(R.id.navigation_videostore).performClick();
        Start.settle(home);
        for (Fragment host : ((HomeActivity) home).getSupportFragmentManager().getFragments())
            for (Fragment f : host.getChildFragmentManager().getFragments())
                if (f instanceof VideostoreFragment && f.isResumed()) return (VideostoreFragment) f;
        return null;
    }

    static List<String> rowNames(VideostoreFragment store) {
        List<String> names = new ArrayList<>();
        for (Object row : ((HomeSectionAdapter<?>) store.binding.recyclerview.getAdapter()).items) names.add(((CatalogItem) row).subtitle);
        return names;
    }

    /**
     * The video store tab shows the backend's catalogues as rows, from the cache while it is under
     * 30 minutes old; a movie tile's watch-later button stores it on the backend and its details
     * button opens the movie.
     */
    @Test
    public void videostoreTabRowsCacheWatchLaterAndDetails() throws Exception {
        Activity home = home();
        VideostoreFragment store = videostoreTab(home);
        assertTrue(rowNames(store).containsAll(Arrays.asList("Movies", "Series", "Kids", "Rentals")));
        // back from another tab, the tab's view is rebuilt: its rows show once, not twice
        int rows = rowNames(store).size();
        home.findViewById(R.id.navigation_home).performClick();
        Start.settle(home);
        home.onBackPressed();
        Start.settle(home);
        assertEquals(rows, rowNames(store).size());

        VideoStoreCache.getInstance().items.getVideoStoreItems().get(0).setName("Cached");
        assertTrue(rowNames(videostoreTab(home)).contains("Cached"));
        VideoStoreCache.getInstance().lastUpdated -= 30 * 60 * 1000;
        store = videostoreTab(home);
        assertFalse(rowNames(store).contains("Cached"));

        int movies = rowNames(store).indexOf("Movies");
        store.binding.recyclerview.scrollToPosition(movies);
        Start.settle(home);
        CatalogItemBinding row = (CatalogItemBinding) ((SelectableAdapter.BindingViewHolder<?>) store.binding.recyclerview.findViewHolderForAdapterPosition(movies)).binding;
        AssetTileBinding2 tile = (AssetTileBinding2) ((SelectableAdapter.BindingViewHolder<?>) row.itemList.findViewHolderForAdapterPosition(0)).binding;
        String id = ((CatalogItem) ((HomeSectionAdapter<?>) store.binding.recyclerview.getAdapter()).items.get(movies)).videoStoreItems.get(0).getReferenceID();
        // the tile's duration in minutes, as the backend gives it
        int minutes = ((CatalogItem) ((HomeSectionAdapter<?>) store.binding.recyclerview.getAdapter()).items.get(movies)).videoStoreItems.get(0).getDuration();
        assertTrue(minutes > 0);
        assertEquals(minutes + " min", tile.durationText.getText().toString());
        tile.wishlistIcon.performClick();
        Start.settle(home);
        assertTrue(((BaseActivity) home).getCloudService().getAssetDetails(id).execute().getWatchLater());

        tile.chevronDownIcon.performClick();
        Activity details = Start.settle(home);
        assertTrue(details instanceof DetailsActivity);
        assertEquals(id, ((Asset) details.getIntent().getParcelableExtra("asset")).getReferenceID());
    }

    /** Scrolls a list of rows and each row's tiles until a view shows the text. */
    static View scrollTo(Activity home, RecyclerView rows, String text) throws Exception {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            Start.settle(home);
            RecyclerView tiles = ((CatalogItemBinding) ((SelectableAdapter.BindingViewHolder<?>) rows.findViewHolderForAdapterPosition(i)).binding).itemList;
            for (int j = 0; j < tiles.getAdapter().getItemCount(); j++) {
                tiles.scrollToPosition(j);
                Start.settle(home);
                View found = Start.find(tiles, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The home screen takes the operator skin's colours, and a tile (the pay-per-view promotion, rated 12+, which
     * anna's master profile may see) opens the programme's details.
     */
    @Test
    public void showsTheSkinsColoursAndATileOpensItsDetails() throws Exception {
        Activity home = home();
        assertTrue(home instanceof HomeActivity);
        // the header takes the operator skin's background_primary, not the default_ fallback
        assertEquals(Color.parseColor("#14171F"),
                ((ColorDrawable) home.findViewById(R.id.logoWrapper).getBackground()).getColor());
        // the programmes start every six hours: scroll the rows and their tiles until the promotion is laid out
        View tile = null;
        for (Fragment host : ((HomeActivity) home).getSupportFragmentManager().getFragments())
            for (Fragment f : host.getChildFragmentManager().getFragments())
                if (f instanceof HomeFragment && tile == null) {
                    // each movie tile shows its rating in its details: Northern Lights' tile is rated 12+
                    View movie = scrollTo(home, ((HomeFragment) f).binding.list, "Northern Lights");
                    while (!(movie.getParent() instanceof RecyclerView)) movie = (View) movie.getParent();
                    AssetTileBinding2 rated = (AssetTileBinding2) ((SelectableAdapter.BindingViewHolder<?>) ((RecyclerView) movie.getParent()).getChildViewHolder(movie)).binding;
                    assertEquals("Content rating 12+", rated.contentRatingText.getText().toString());
                    tile = scrollTo(home, ((HomeFragment) f).binding.list, "Title Fight Night");
                }
        while (!tile.hasOnClickListeners()) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        Activity details = Start.settle(home);
        assertTrue(details instanceof DetailsActivity);
        // on now or later today, or after 21:00 the next one, tomorrow
        String text = "The championship boxing event. Event Box, ";
        assertTrue(Start.find(details.getWindow().getDecorView(), text + LocalDate.now() + ".") != null
                || Start.find(details.getWindow().getDecorView(), text + LocalDate.now().plusDays(1) + ".") != null);
    }
}
