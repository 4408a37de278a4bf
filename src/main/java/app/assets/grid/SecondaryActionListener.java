package app.assets.grid;

import android.view.View;

import hr.cs.aviion.core.model.AssetInterface;

/**
 * Listener that is invoked on clicks for the secondary action button.
 */
public class SecondaryActionListener implements View.OnClickListener {

    public final AssetGridAdapter adapter;
    public final AssetInterface asset;

    /**
     * Create a button click listener.
     *
     * @param adapter Parent adapter.
     * @param asset   Asset associated with the clicked button.
     */
    public SecondaryActionListener(AssetGridAdapter adapter, AssetInterface asset) {
        this.adapter = adapter;
        this.asset = asset;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when the adapter has no action listener. The listener is read at click
        // time, so one set after binding still receives it.
        if (adapter.selectionListener != null) {
            adapter.selectionListener.onAssetOpen(asset);
        }
    }
}
