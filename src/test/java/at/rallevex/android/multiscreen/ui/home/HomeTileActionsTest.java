package at.rallevex.android.multiscreen.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.ui.grid.GridActivity;
import at.rallevex.android.multiscreen.ui.videostore.VideostoreFragment;

import app.assets.grid.AssetGridAdapter;
import app.cloud.ServiceFactory;
import app.home.HomeSectionAdapter;
import app.locale.SelectableAdapter;
import app.pin.PinDialogFragment;
import app.ui.binding.AssetTileBinding2;
import app.ui.binding.CatalogItemBinding;

import backend.BackendServer;

import hr.cs.aviion.core.model.AssetInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A video store tile on the phone home: its menu (watch later) and the PIN asked for a rated one. */
@RunWith(RobolectricTestRunner.class)
public class HomeTileActionsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void setUp() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        ServiceFactory.retrofit = null; // an earlier test class's backend may be cached
    }

    @AfterClass
    public static void tearDown() {
        backend.stop();
    }

    /** The tile of the item titled title in the video store row named row, scrolled into view. */
    static AssetTileBinding2 tile(Activity home, VideostoreFragment store, String row, String title) throws Exception {
        int section = HomeActivityTest.rowNames(store).indexOf(row);
        store.binding.recyclerview.scrollToPosition(section);
        Start.settle(home);
        CatalogItem rowItem = (CatalogItem) ((HomeSectionAdapter<?>) store.binding.recyclerview.getAdapter()).items.get(section);
        List<? extends AssetInterface> items = rowItem.genericItems != null ? rowItem.genericItems : rowItem.videoStoreItems;
        int position = 0;
        while (!title.equals(items.get(position).getTitle())) position++;
        CatalogItemBinding rowBinding = (CatalogItemBinding) ((SelectableAdapter.BindingViewHolder<?>) store.binding.recyclerview.findViewHolderForAdapterPosition(section)).binding;
        rowBinding.itemList.scrollToPosition(position);
        Start.settle(home);
        return (AssetTileBinding2) ((SelectableAdapter.BindingViewHolder<?>) rowBinding.itemList.findViewHolderForAdapterPosition(position)).binding;
    }

    static void click(Activity activity, String text) throws Exception {
        View view = Start.find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        Start.settle(activity);
    }

    /** Tapping a recommended movie's tile opens its menu; its watch-later button flags the tile and puts the movie on the home menu's watch-later list. */
    @Test
    public void aTilesMenuPutsTheMovieOnTheWatchLaterList() throws Exception {
        Activity home = HomeActivityTest.home();
        VideostoreFragment store = HomeActivityTest.videostoreTab(home);
        AssetTileBinding2 tile = tile(home, store, "Recommended movies", "Northern Lights");
        assertEquals(View.GONE, tile.linearlayoutVodTileDetails.getVisibility());
        tile.getRoot().performClick();
        Start.settle(home);
        tile = tile(home, store, "Recommended movies", "Northern Lights"); // the tile is bound again
        assertEquals(View.VISIBLE, tile.linearlayoutVodTileDetails.getVisibility());
        tile.wishlistIcon.performClick();
        Start.settle(home);
        assertTrue(tile.asset.getWatchLater());

        ((HomeActivity) home).binding.headerImage.performClick(); // the home menu
        Start.settle(home);
        click(home, "Watch later");
        Activity list = Start.settle(home);
        assertTrue(list instanceof GridActivity);
        List<String> ids = new ArrayList<>();
        for (Object item : ((AssetGridAdapter<?>) ((GridActivity) list).binding.list.getAdapter()).items) ids.add(((AssetInterface) item).getReferenceId());
        assertTrue(ids.toString(), ids.contains("VOD-1001"));
    }

    /** An adult film's tile asks for the PIN before its menu opens: a wrong PIN is refused, the master profile's PIN opens it. */
    @Test
    public void aRatedTileAsksForThePin() throws Exception {
        HomeActivity home = (HomeActivity) HomeActivityTest.home();
        VideostoreFragment store = HomeActivityTest.videostoreTab(home);
        for (String pin : new String[] {"9999", "1234"}) {
            AssetTileBinding2 tile = tile(home, store, "Rentals", "Midnight Desire");
            tile.getRoot().performClick();
            Start.settle(home);
            PinDialogFragment dialog = (PinDialogFragment) home.getSupportFragmentManager().findFragmentByTag(PinDialogFragment.TAG);
            assertNotNull(dialog);
            assertEquals(View.GONE, tile.linearlayoutVodTileDetails.getVisibility());
            dialog.pinInput.setText(pin);
            dialog.nextButton.performClick();
            Start.settle(home);
        }
        assertEquals(View.VISIBLE, tile(home, store, "Rentals", "Midnight Desire").linearlayoutVodTileDetails.getVisibility());
    }
}
