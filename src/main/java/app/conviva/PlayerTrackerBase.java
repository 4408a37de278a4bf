package app.conviva;

import com.conviva.api.player.IClientMeasureInterface;
import com.conviva.sdk.ConvivaAnalytics;
import com.conviva.sdk.ConvivaSdkConstants;
import com.conviva.sdk.ConvivaVideoAnalytics;

import app.player.core.BasePlayerController;
import app.player.core.PlayerListener;

/**
 * Bridges player callbacks to the session state manager. The constructor registers it, so every
 * callback of the given controller reaches this tracker.
 */
public abstract class PlayerTrackerBase implements IClientMeasureInterface, PlayerListener
{
    public static boolean active = false;

    public ConvivaVideoAnalytics stateManager = null;
    public BasePlayerController client;
    
    public PlayerTrackerBase(BasePlayerController client)
    {
        this.client = client;
        // Registration happens during construction, so a null controller makes construction throw
        // a NullPointerException.
        client.listeners.add(this);

    }

    @Override
    public long getPHT() {
        return client.getCurrentPosition();
    }

    @Override
    public int getBufferLength() {
        return 0;
    }

    @Override
    public double getSignalStrength() {
        return 0;
    }

    @Override
    public int getFrameRate() {
        return 0;
    }

    @Override
    public void getCDNServerIP() {
    }

    /**
     * Does nothing until stateManager is set and attached. A failure while reporting is printed
     * and swallowed, so the caller never sees it.
     */
    public void setBitrateKbps(int bitrateKbps) {
        if (stateManager != null && ConvivaManager.playerAttached) {
            try {
                stateManager.reportPlaybackMetric(ConvivaSdkConstants.PLAYBACK.BITRATE, bitrateKbps);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * State changes are dropped while stateManager is null or detached, and reporting failures are
     * only printed.
     */
    public void setPlayerState(ConvivaSdkConstants.PlayerState state)
    {
        if (stateManager != null && ConvivaManager.playerAttached) {
            try {
                stateManager.reportPlaybackMetric(ConvivaSdkConstants.PLAYBACK.PLAYER_STATE, state);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTime(long position, long duration, long bufferPosition) {
    }

    @Override
    public void onPlayerStateChanged(String state)
    {
        // Matching is exact and case-sensitive. Strings not listed have no effect, and a null
        // state throws from the switch.
        switch (state)
        {
            case "PREPARED" :
                // PREPARED is reported as UNKNOWN. The state manager is attached to the session
                // only at this point.
                setPlayerState(ConvivaSdkConstants.PlayerState.UNKNOWN);
                ConvivaManager.attachPlayer2();
                break;
            case "PAUSED" :
                setPlayerState(ConvivaSdkConstants.PlayerState.PAUSED);
                break;
            case "PLAYING" :
                setPlayerState(ConvivaSdkConstants.PlayerState.PLAYING);
                break;
            case "ERROR" :
            case "STOPPED" :
            case "COMPLETED" :
            case "INTERRUPTED" :
                // All terminal states run in this order: report STOPPED, detach, then clean up.
                // Detach returns early once endSession has reset sessionKey to -2, so the two
                // calls cannot be swapped.
                setPlayerState(ConvivaSdkConstants.PlayerState.STOPPED);
                ConvivaManager.detachPlayer();
                ConvivaManager.endSession();
                // release the Conviva client together with its system services
                if (ConvivaManager.initialized && ConvivaManager.client != null)
                {
                    try
                    {
                        // The state manager is released while the client is still set, then the
                        // client and the SDK's system services. Any exception is swallowed, so the
                        // static fields below are always reset.
                        ConvivaManager.releasePlayerStateManager();
                        ConvivaManager.client.release();
                        ConvivaAnalytics.release();
                    } catch (Exception e)
                    {
                    }
                    // Resetting these lets the next initClient build a fresh client.
                    ConvivaManager.sessionMonitor = null;
                    ConvivaManager.client = null;
                    ConvivaManager.initialized = false;
                }
                // active is cleared on every terminal state, even when no client was initialized.
                active = false;
                break;
            case "BUFFERING" :
                setPlayerState(ConvivaSdkConstants.PlayerState.BUFFERING);
                break;
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        // Width and height go as one resolution report.
        if (stateManager != null && ConvivaManager.playerAttached) {
            try {
                stateManager.reportPlaybackMetric(ConvivaSdkConstants.PLAYBACK.RESOLUTION, width, height);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

}
