package app.listeners;

import hr.cs.aviion.core.model.AssetInterface;

/**
 * What a screen does with a tile of the asset grids and home rows: play it, open its details, and
 * toggle it on the watch-later list (section and position name the tile that changed).
 */
public interface AssetActionListener {

    void onAssetSelected(AssetInterface asset);

    void onAssetOpen(AssetInterface asset);

    void toggleWatchLater(AssetInterface asset, int section, int position);
}
