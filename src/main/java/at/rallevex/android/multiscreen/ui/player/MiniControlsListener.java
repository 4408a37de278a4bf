/*
 * Callbacks to remove, expand or shrink the mini player.
 */
package at.rallevex.android.multiscreen.ui.player;

public interface MiniControlsListener {

    void onRemoveMiniPlayer();

    void onExpandMiniPlayer();

    void onShrinkMiniPlayer();
}
