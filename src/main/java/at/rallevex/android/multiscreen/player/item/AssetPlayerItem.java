/*
 * ConvivaPlayerItem that also carries the asset to play, the next episode's reference id and a
 * nullable watch-later flag.
 */
package at.rallevex.android.multiscreen.player.item;

import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.player.item.ConvivaPlayerItem;

public class AssetPlayerItem extends ConvivaPlayerItem {
    public Asset asset;
    public String nextEpisodeReferenceId;
    public Boolean watchLater;
}
