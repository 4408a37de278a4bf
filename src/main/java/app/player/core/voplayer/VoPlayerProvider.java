package app.player.core.voplayer;

import android.content.Context;

import com.telvanex.voplayer.VOPlayer;

import java.util.HashMap;

/**
 * Holds the one VOPlayer that every player screen shares. createPlayer builds it on first use
 * and hands it to the listener.
 */
public class VoPlayerProvider {
    public static VOPlayer sharedPlayer;

    public static void createPlayer(Context context, HashMap<String, Object> config, HashMap<String, Object> settings, PlayerCreationListener listener) {
        if (sharedPlayer == null) {
            sharedPlayer = new VOPlayer(context);
            sharedPlayer.C0("Android");
            if (config != null) {
                sharedPlayer.u0(config);
            }
            if (settings != null) {
                sharedPlayer.u0(settings);
            }
        }
        if (listener != null) {
            listener.onPlayerCreated(sharedPlayer);
        }
    }
}
