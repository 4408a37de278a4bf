package app.cast;

import app.player.core.PlayerListener;

import hr.cs.aviion.player.item.PlayerItem;

/**
 * Adds the item-change callback to those inherited from PlayerListener.
 */
public interface PlayerItemListener extends PlayerListener {

    /**
     * Called when player has changed item
     * @param playerItem an instance of newly selected item
     */
    void onItemChanged(PlayerItem playerItem);

}
