/*
 * Base PlayerListener whose subclasses must implement the state and time callbacks, while the
 * video-size and volume handlers do nothing by default.
 */
package app.player.seekbar;

import app.player.core.PlayerListener;

public abstract class PlayerEventAdapter implements PlayerListener {

    @Override
    public abstract void onPlayerStateChanged(String state);

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    public void onVolumeChanged(int gainLevel) {
    }

    @Override public abstract void onTime(long offset, long duration, long bufferedPosition);
}
