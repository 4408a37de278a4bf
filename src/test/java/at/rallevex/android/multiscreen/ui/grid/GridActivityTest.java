/*
 * Opens GridActivity with an intent whose catalog_type extra picks what it lists, and checks each
 * type against the backend or against the rows the home screen loaded. The grid fills its adapter
 * in the background, so open polls until an adapter is set. The test also checks paging: a 45-item
 * catalogue first shows 40, and scrolling loads the other 5. Setting the service URL and clearing
 * the cached Retrofit makes the app build a client for this class's backend.
 */
package at.rallevex.android.multiscreen.ui.grid;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.assets.grid.AssetGridAdapter;
import app.cloud.ServiceFactory;
import app.home.HomeMenuHelper;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.ui.home.HomeActivityTest;

import backend.BackendServer;

import hr.cs.aviion.core.model.VideoStoreItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        ServiceFactory.retrofit = null;
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    static GridActivity open(Intent intent) throws Exception {
        GridActivity grid = Robolectric.buildActivity(GridActivity.class, intent).setup().get();
        // Waits up to 50 rounds of 100 ms, about 5 seconds, for the grid's adapter; the grid is
        // returned even if none was set.
        for (int i = 0; i < 50 && grid.binding.list.getAdapter() == null; i++) { Thread.sleep(100); Start.settle(grid); }
        return grid;
    }

    /**
     * A catalogue of 45 shows its first 40, and scrolling to the end loads the other 5; the wishlist grid lists what
     * was added; the recordings, VOD recommendations and PPV day grids list theirs.
     */
    @Test
    public void eachCatalogueTypeListsItsItems() throws Exception {
        HomeActivityTest.home(); // the home loads the VOD recommendations
        GridActivity grid = open(new Intent().putExtra("catalog_type", "VIDEOSTORE").putExtra("videostore_catalog_ref_id", "VC-CLASSICS"));
        AssetGridAdapter<?> adapter = (AssetGridAdapter<?>) grid.binding.list.getAdapter();
        // The first page holds 40 of the catalogue's 45 items.
        assertEquals(40, adapter.items.size());
        grid.binding.list.scrollToPosition(39);
        // Keeps scrolling 10 pixels at a time past the last loaded item, up to 50 times, until the
        // next page arrives and the size leaves 40.
        for (int i = 0; i < 50 && adapter.items.size() == 40; i++) { Thread.sleep(100); Start.settle(grid); grid.binding.list.scrollBy(0, 10); }
        // 40 from the first page plus 5 from the second.
        assertEquals(45, adapter.items.size());

        // Toggles watch-later for the item at index 41, which came from the second page; the
        // wishlist check below expects VOD-3042.
        grid.toggleWatchLater((VideoStoreItem) adapter.items.get(41), 0, 41);
        Start.settle(grid);
        GridActivity wishlist = open(new Intent().putExtra("catalog_type", "WISHLIST"));
        AssetGridAdapter<?> listed = (AssetGridAdapter<?>) wishlist.binding.list.getAdapter();
        boolean found = false;
        // Any item with that id sets the flag, wherever it is in the list.
        for (Object o : listed.items) found |= ((VideoStoreItem) o).getReferenceID().equals("VOD-3042");
        org.junit.Assert.assertTrue(found);

        // the other types: the customer's recordings, the home's VOD recommendations and today's PPV programmes
        GridActivity recordings = open(new Intent().putExtra("catalog_type", "RECORDINGS"));
        // The recordings grid shows as many items as the backend's recordings call returns.
        assertEquals(((java.util.List<?>) recordings.getCloudService().getNpvrRecordings().execute()).size(), recordings.binding.list.getAdapter().getItemCount());
        int recommended = open(new Intent().putExtra("catalog_type", "RECOMMENDATIONS_VOD")).binding.list.getAdapter().getItemCount();
        // The VOD recommendations grid matches the vodItems that home() loaded.
        assertEquals(HomeMenuHelper.getInstance().vodItems.size(), recommended);
        GridActivity ppv = open(new Intent().putExtra("catalog_type", "PPV").putExtra("ppv_epg_time_start", System.currentTimeMillis()));
        // Both counts must be above zero, so the equality above is not just two empty lists.
        org.junit.Assert.assertTrue(recommended > 0 && ppv.binding.list.getAdapter().getItemCount() > 0);
        // the TV recommendations and catch-up grids list the home's rows of those names
        assertEquals(HomeMenuHelper.getInstance().epgItems, ((AssetGridAdapter<?>) open(new Intent().putExtra("catalog_type", "RECOMMENDATIONS_EPG")).binding.list.getAdapter()).items);
        // The catch-up grid's items equal the home menu's catch-up row.
        assertEquals(HomeMenuHelper.getInstance().catchupItems, ((AssetGridAdapter<?>) open(new Intent().putExtra("catalog_type", "CATCHUP")).binding.list.getAdapter()).items);
    }

    /** A recording with an end ahead but no start binds in the recordings grid. */
    @Test
    public void aRecordingWithoutStartBinds() throws Exception {
        // Signs in and loads the home screen before the recordings grid is opened.
        HomeActivityTest.home();
        GridActivity recordings = open(new Intent().putExtra("catalog_type", "RECORDINGS"));
        AssetGridAdapter<?> adapter = (AssetGridAdapter<?>) recordings.binding.list.getAdapter();
        hr.cs.aviion.core.model.Emission recording = (hr.cs.aviion.core.model.Emission) adapter.items.get(0);
        recording.setTimeStart(null);
        // Removes the start and puts the end an hour ahead (3,600,000 ms).
        recording.setTimeEnd(new java.util.Date(System.currentTimeMillis() + 3600000));
        // Binds row 0 through a new view holder; the test passes if binding throws nothing.
        adapter.onBindViewHolder(adapter.onCreateViewHolder(recordings.binding.list, 0), 0);
    }
}
