/*
 * Callbacks a player sends: video size changes, state changes and playback time.
 */
package app.player.core;

public interface PlayerListener {
    void onVideoSizeChanged(int width, int height);

    void onPlayerStateChanged(String state);

    void onTime(long position, long duration, long bufferedPosition);
}
