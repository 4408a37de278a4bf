/*
 * Picks the VOD and episode items out of a home content result and stores them as the shared
 * vodItems when any are found. The base class then ends this pending request and reloads the home
 * screen once all requests are done.
 */
package app.home;

import at.rallevex.android.multiscreen.ui.home.HomeActivity;

import hr.cs.aviion.core.model.generic.GenericItem;

import java.util.ArrayList;

public class VodResultCallback extends HomeBaseCallback {
    public VodResultCallback(HomeActivity activity) {
        super(activity);
    }

    @Override
    public void onOkResult(ArrayList<GenericItem> genericItems) {
        ArrayList<GenericItem> vod = new ArrayList<>();
        for (GenericItem item : genericItems) {
            if (item.getType().equals(GenericItem.GenericItemType.VOD) || item.getType().equals(GenericItem.GenericItemType.EPISODE)) {
                vod.add(item);
            }
        }
        HomeMenuHelper h = HomeMenuHelper.getInstance();
        if (!vod.isEmpty()) {
            h.vodItems = vod;
        }
        // The full result, not just the VOD subset, is passed on to the base class.
        onItemsLoaded(genericItems);
    }
}
