/*
 * Splits a home content result into EPG items and all other items. Each non-empty group is stored
 * on the shared HomeMenuHelper instance. The base class then ends this pending request and reloads
 * the home screen if it was the last one.
 */
package app.home;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.home.HomeActivity;

import app.locale.OperatorConfig;
import hr.cs.aviion.core.model.generic.GenericItem;

import java.util.ArrayList;

public class EpgSplitCallback extends HomeBaseCallback {
    public EpgSplitCallback(HomeActivity activity) {
        super(activity);
    }

    @Override
    public void onOkResult(ArrayList<GenericItem> genericItems) {
        ArrayList<GenericItem> epg = new ArrayList<>();
        ArrayList<GenericItem> videostore = new ArrayList<>();
        for (GenericItem item : genericItems) {
            if (item.getType().equals(GenericItem.GenericItemType.EPG)) {
                epg.add(item);
            } else {
                videostore.add(item);
            }
        }
        HomeMenuHelper h = HomeMenuHelper.getInstance();
        // An empty group leaves the previous list in place rather than clearing it.
        if (!epg.isEmpty()) {
            h.epgItems = epg;
        }

        HomeActivity activity = activityRef.get();
        if (activity != null) {
            // The other items become videoStoreItems only when an activity is still alive to
            // resolve the setting name and the operator flag allows it. The flag defaults to true.
            boolean hasVideoStore = OperatorConfig.getBooleanSetting(activity.getResources().getString(R.string.setting_videostore_flag), Boolean.TRUE);
            if (hasVideoStore && !videostore.isEmpty()) {
                h.videoStoreItems = videostore;
            }
        }
        onItemsLoaded(genericItems);
    }
}
