package app.player.core.voplayer;

import app.drm.check.VoPlayerFragment;

import com.telvanex.voplayer.VOPlayer;

/**
 * Gives the newly created shared player to the fragment that asked for it.
 */
public class PlayerCreationListener {
    public final VoPlayerFragment fragment;

    public PlayerCreationListener(VoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    public void onPlayerCreated(VOPlayer player) {
        fragment.player = player;
    }
}
