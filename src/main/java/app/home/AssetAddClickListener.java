package app.home;

import android.view.View;

import hr.cs.aviion.core.model.AssetInterface;

/**
 * Forwards a click on a tile's add button to the adapter's asset listener.
 */
public class AssetAddClickListener implements View.OnClickListener {

    private final HomeTileAdapter adapter;
    private final Object asset;

    /**
     * The asset is cast to AssetInterface only when clicked, not when the listener is built.
     */
    public AssetAddClickListener(HomeTileAdapter adapter, Object asset) {
        this.adapter = adapter;
        this.asset = asset;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped without a listener; HomeSectionAdapter builds menu-item rows with a
        // null listener.
        if (adapter.listener != null) {
            adapter.listener.onAssetSelected((AssetInterface) asset);
        }
    }
}
