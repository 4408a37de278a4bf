/*
 * Click handler that asks the fragment's host to update the wishlist entry for the bound asset's
 * reference id.
 */
package app.videostore.ui;

import android.view.View;

import app.ui.binding.AssetDetailsBinding2;

import hr.cs.aviion.core.model.Asset;

public class WishlistClickListener implements View.OnClickListener {

    public final AssetDetailsBinding2 item;
    public final BaseVideoStoreFragment fragment;

    public WishlistClickListener(BaseVideoStoreFragment fragment, AssetDetailsBinding2 item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Asset asset = item.asset;
        // The click is dropped when the binding has no asset yet or the fragment is not attached
        // to a BaseActivity.
        if (asset != null && fragment.host != null) {
            fragment.host.updateWishlist(asset.getReferenceID());
        }
    }
}
