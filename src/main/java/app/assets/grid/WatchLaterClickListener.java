package app.assets.grid;

import android.view.View;

import app.locale.SelectableAdapter;
import app.ui.binding.AssetTileBinding2;
import app.ui.helpers.AppUiUtils;

import d.e.a.b.e.n.BooleanFlags;

import hr.cs.aviion.core.model.AssetInterface;

/**
 * Listener that is invoked on clicks for the watch later button.
 */
public class WatchLaterClickListener implements View.OnClickListener{

    public final AssetGridAdapter adapter;
    public final AssetInterface asset;
    public final int position;
    public final SelectableAdapter.BindingViewHolder holder;

    /**
     * Create a watch later button click listener.
     *
     * @param adapter  Parent adapter.
     * @param asset    Asset associated with the clicked button.
     * @param position Position inside the adapter.
     * @param holder   View holder for the adapter position.
     */
    public WatchLaterClickListener(AssetGridAdapter adapter, AssetInterface asset, int position, SelectableAdapter.BindingViewHolder holder) {
        this.adapter = adapter;
        this.asset = asset;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectionListener != null) {
            // Sends action code 0 with the position captured at bind time.
            adapter.selectionListener.toggleWatchLater(asset, 0, position);
        }
        ((AssetTileBinding2) holder.binding).wishlistIcon.setColorFilter(AppUiUtils.getColor(!BooleanFlags.isEnabled(asset.getWatchLater()) ? "highlight_primary" : "text_primary").intValue());
    }
}
