/*
 * Starts playback when the fragment has a player and is ready: it calls F0, logs the start message
 * and sets the state to PLAYING. An IllegalStateException from F0 is printed, and the state is
 * left unchanged.
 */
package app.drm.check;

import app.debug.PlayerLogMessages;

public class PlayTask implements VoPlayerFragment.PlaybackCallback
{
    public final VoPlayerFragment player;

    public PlayTask(VoPlayerFragment player)
    {
        this.player = player;
    }

    @Override
    public void onComplete()
    {
        // if data source is set
        if (player.player != null && player.ready)
        {

            try
            {
                player.player.F0();
                player.logEvent(PlayerLogMessages.startMessage().toString());
                player.setState("PLAYING");

            } catch (IllegalStateException e)
            {
                e.printStackTrace();
            }

        }

    }
}
