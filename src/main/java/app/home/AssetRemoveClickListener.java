package app.home;

import android.view.View;

import hr.cs.aviion.core.model.AssetInterface;

/**
 * Forwards a click on a tile's remove button to the adapter's asset listener.
 */
public class AssetRemoveClickListener implements View.OnClickListener {

    private final HomeTileAdapter adapter;
    private final Object asset;

    public AssetRemoveClickListener(HomeTileAdapter adapter, Object asset) {
        this.adapter = adapter;
        this.asset = asset;
    }

    @Override
    public void onClick(View v) {
        // Ignored when the adapter has no listener. The asset is cast to AssetInterface only here,
        // at click time.
        if (adapter.listener != null) {
            adapter.listener.onAssetOpen((AssetInterface) asset);
        }
    }
}
