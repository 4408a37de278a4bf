package app.cast;

import hr.cs.aviion.player.item.PlayerItem;

/**
 * Adapter with empty default implementations of player event callbacks
 */
public class PlayerEventAdapter implements PlayerItemListener {

    /**
     * Called when player has changed item
     * @param playerItem an instance of newly selected item
     */
    public void onItemChanged(PlayerItem playerItem) {}

    /**
     * Called when the player state changes
     * @param state the new state name
     */
    public void onPlayerStateChanged(String state) {}

    /**
     * Called when video size changes
     * @param width video width
     * @param height video height
     */
    public void onVideoSizeChanged(int width, int height) {}

    /**
     * Called on time value change
     * @param positionMs position of playback in media
     * @param durationMs duration of media
     * @param bufferMs time till where data is buffered
     */
    public void onTime(long positionMs, long durationMs, long bufferMs) {}

}
