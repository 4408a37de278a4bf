/*
 * Handles a click on a home tile by asking AccessControl whether the video-store or generic item
 * may be opened. If it may, the generic item goes to the hosting screen or the tile is selected in
 * its row adapter. The map it builds carries the keys that HomeTileAdapter.userEnteredValidPIN
 * reads back, and it is passed along with the adapter, which is a PIN listener.
 */
package app.home;

import android.content.Context;
import android.view.View;

import app.dialog.BaseActivity;
import app.pin.AccessControl;

import at.rallevex.android.multiscreen.ui.home.HomeMenuItem;

import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.core.model.generic.GenericItem;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeItemClickListener

implements
View.OnClickListener {
    private final HomeTileAdapter adapter;
    private final HomeMenuItem.MenuItemType itemType;
    private final int position;
    private final Object item;
    private final Context context;
    private final ArrayList list;
    private final String sectionTitle;

    public HomeItemClickListener(HomeTileAdapter adapter, HomeMenuItem.MenuItemType itemType, int position, Object item, Context context, ArrayList list, String sectionTitle) {
        this.adapter = adapter;
        this.itemType = itemType;
        this.position = position;
        this.item = item;
        this.context = context;
        this.list = list;
        this.sectionTitle = sectionTitle;
    }

    @Override
    public void onClick(View v) {
        // Stays false for items that are neither VideoStoreItem nor GenericItem, so such a click
        // does nothing; the context must be a BaseActivity for the access checks.
        boolean proceed = false;
        HashMap<String, Object> data = new HashMap<>();
        data.put("home_menu_item-type", itemType);
        data.put("user_data_clicked_position", position);
        if (item instanceof VideoStoreItem) {
            data.put("video_store_item", item);
            proceed = AccessControl.checkVideoStoreAccess((VideoStoreItem) item, (BaseActivity) context, adapter, data);
        } else if (item instanceof GenericItem) {
            data.put("generic_item", item);
            proceed = AccessControl.checkGenericItemAccess((GenericItem) item, (BaseActivity) context, adapter, data);
        }
        if (proceed) {
            // Outside video-store rows the click ends here, so a VideoStoreItem in such a row is
            // neither opened nor selected.
            if (context instanceof HomeMenuListener
                    && itemType != HomeMenuItem.MenuItemType.VIDEOSTORE
                    && itemType != HomeMenuItem.MenuItemType.VIDEOSTORE_RECOMMENDATIONS_VOD) {
                if (item instanceof GenericItem) {
                    ((HomeMenuListener) context).onGenericItemClick((GenericItem) item, itemType, list, sectionTitle);
                }
                return;
            }
            // Video-store rows select the tile only when the row adapter has an asset listener.
            if (adapter.listener != null) {
                adapter.selectItem(position);
            }
        }
    }
}
