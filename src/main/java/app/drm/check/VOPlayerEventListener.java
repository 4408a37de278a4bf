/*
 * Handles the DRM setup result. A failure sets the error code, moves the controller to ERROR with
 * the reason "DRM" and calls removeConcurrency(5); success does nothing. Error messages go to the
 * fragment's logger.
 */
package app.drm.check;

/**
 * Getting event from {@link DrmInitTask}
 */
public class VOPlayerEventListener implements ResultListener
{
    public final VoPlayerFragment player;

    public VOPlayerEventListener(VoPlayerFragment player)
    {
        this.player = player;
    }

    @Override
    public void onResult(boolean success)
    {
        if (!success)
        {
            player.eventTracker.errorCode = -2063335423;
            player.eventTracker.setState("ERROR", "DRM");
            player.eventTracker.view.removeConcurrency(5);
        }

    }

    @Override
    public void onError(String message)
    {
        player.logger.log(message);
    }
}
