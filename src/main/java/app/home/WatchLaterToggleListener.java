/*
 * Keeps the section index from the tile adapter and the tile index from bind time, so the listener
 * can find the asset the way HomeSectionAdapter.toggleWatchLater does.
 */
package app.home;

import android.view.View;

import app.locale.SelectableAdapter;
import app.ui.binding.AssetTileBinding2;
import app.ui.helpers.AppUiUtils;

import d.e.a.b.e.n.BooleanFlags;

import hr.cs.aviion.core.model.AssetInterface;

/**
 * Passes a watch-later click to the adapter's asset listener and recolours the button.
 */
public class WatchLaterToggleListener implements View.OnClickListener {

    private final HomeTileAdapter<?, ?> adapter;
    private final Object asset;
    private final int position;
    private final SelectableAdapter.BindingViewHolder holder;

    public WatchLaterToggleListener(HomeTileAdapter<?, ?> adapter, Object asset, int position, SelectableAdapter.BindingViewHolder holder) {
        this.adapter = adapter;
        this.asset = asset;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The recolour below runs even without a listener and takes the opposite of the flag as it
        // reads at that point: true gives text_primary, otherwise highlight_primary.
        if (adapter.listener != null) {
            // adapter.position is the row's section index, and position is the tile index within
            // that row.
            adapter.listener.toggleWatchLater((AssetInterface) asset, adapter.position, position);
        }
        ((AssetTileBinding2) holder.binding).wishlistIcon.setColorFilter(AppUiUtils.getColor(!BooleanFlags.orFalse(((AssetInterface) asset).getWatchLater()) ? "highlight_primary" : "text_primary"));
    }
}
