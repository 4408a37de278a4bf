/*
 * Stores a loaded result list as HomeMenuHelper's catch-up items and passes it on to
 * onItemsLoaded.
 */
package app.home;

import at.rallevex.android.multiscreen.ui.home.HomeActivity;

import hr.cs.aviion.core.model.generic.GenericItem;

import java.util.ArrayList;

public class ResultListCallback
extends HomeBaseCallback {
    public ResultListCallback(HomeActivity controller) {
        super(controller);
    }

    @Override
    public void onOkResult(ArrayList<GenericItem> result) {
        ArrayList<GenericItem> epgItems = result;
        if (HomeMenuHelper.getInstance().catchupItems != null && !HomeMenuHelper.getInstance().catchupItems.isEmpty()) {
            // Clearing empties the old list object itself, so anything still holding that
            // reference sees no items.
            HomeMenuHelper.getInstance().catchupItems.clear();
        }
        HomeMenuHelper.getInstance().catchupItems = epgItems;
        super.onItemsLoaded(epgItems);
    }

}
