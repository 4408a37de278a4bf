/*
 * Handles a tap on a grid tile. It builds a map with the menu type, the clicked position and the
 * asset under a key chosen by the asset's class. It then asks AccessControl to check access for
 * that class, passing the adapter as the PIN listener. The keys match those that
 * AssetGridAdapter.userEnteredValidPIN reads back. When the check passes right away, the four VOD
 * menu types select the tile and all other menus open the asset through selectionListener.
 */
package app.assets.grid;

import android.view.View;

import app.dialog.BaseActivity;
import app.pin.AccessControl;

import hr.cs.aviion.core.model.AssetInterface;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.core.model.generic.GenericItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Listener that is invoked on clicks on a grid item.
 */
public class ItemClickListener implements View.OnClickListener {

    public final AssetGridAdapter adapter;
    /**
     * Captured when the tile was bound, so it is the adapter position at that bind.
     */
    public final int position;
    public final AssetInterface asset;

    /**
     * Create an item click listener.
     *
     * @param adapter  Parent adapter.
     * @param position Position inside the adapter.
     * @param asset    Asset associated with the item.
     */
    public ItemClickListener(AssetGridAdapter adapter, int position, AssetInterface asset) {
        this.adapter = adapter;
        this.position = position;
        this.asset = asset;
    }

    @Override
    public void onClick(View v) {
        // Stays false for assets that are none of the three checked classes, so such taps do
        // nothing.
        boolean checkSuccess = false;
        // Check access; the user info is handed back to the adapter after PIN entry
        HashMap<String, Object> userinfo = new HashMap<>();
        userinfo.put("home_menu_item-type", this.adapter.menuType);
        userinfo.put("user_data_clicked_position", Integer.valueOf(this.position));

        if (this.asset instanceof VideoStoreItem) {
            userinfo.put("video_store_item", (VideoStoreItem) this.asset);
            // The adapter's context is cast to BaseActivity, so it must be one, or the click
            // throws a ClassCastException.
            checkSuccess = AccessControl.checkVideoStoreAccess((VideoStoreItem) this.asset, (BaseActivity) this.adapter.context, this.adapter, userinfo);
        } else if (this.asset instanceof GenericItem) {
            userinfo.put("generic_item", (GenericItem) this.asset);
            checkSuccess = AccessControl.checkGenericItemAccess((GenericItem) this.asset, (BaseActivity) this.adapter.context, this.adapter, userinfo);
        } else if (this.asset instanceof Emission) {
            userinfo.put("epg", (Emission) this.asset);
            checkSuccess = AccessControl.checkEmissionAccess((Emission) this.asset, (BaseActivity) this.adapter.context, this.adapter, userinfo);
        }
        // Nothing happens when access was not granted right away or no listener is set.
        if (checkSuccess && this.adapter.selectionListener != null) {
            if (!this.adapter.menuType.equals("VIDEOSTORE")
                    && !this.adapter.menuType.equals("VIDEOSTORE_RECOMMENDATIONS_VOD")
                    && !this.adapter.menuType.equals("RECOMMENDATIONS_VOD")
                    && !this.adapter.menuType.equals("WISHLIST")) {
                // Non-store menus such as the EPG grids open the asset directly.
                this.adapter.selectionListener.onAssetOpen(this.asset);
            } else {
                // Store and wishlist menus select the tile, which in the VOD layout reveals its
                // details panel on rebind.
                this.adapter.selectItem(this.position);
            }
        }
    }

}
