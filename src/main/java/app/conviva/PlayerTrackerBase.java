package app.conviva;

import com.conviva.api.ConvivaException;

import app.player.core.BasePlayerController;
import app.player.core.PlayerListener;

import sdk.session.e_2;
import sdk.session.n;
import sdk.session.player.f_2;
import sdk.session.player.g_2;
import sdk.session.player.h_2;
import sdk.session.player.i_2;

/**
 * Bridges player callbacks to the session state manager. The constructor registers it, so every
 * callback of the given controller reaches this tracker.
 */
public abstract class PlayerTrackerBase implements d.c.a.p.a_2, PlayerListener
{
    public static boolean active = false;

    public i_2 stateManager = null;
    public BasePlayerController client;
    
    public PlayerTrackerBase(BasePlayerController client)
    {
        this.client = client;
        // Registration happens during construction, so a null controller makes construction throw
        // a NullPointerException.
        client.listeners.add(this);

    }

    @Override
    public long a() {
        return client.getCurrentPosition();
    }

    @Override
    public int b() {
        return 0;
    }

    /**
     * Does nothing until stateManager is set. A failure while queuing is printed and swallowed, so
     * the caller never sees it.
     */
    public void setBitrateKbps(int bitrateKbps) {
        if (stateManager != null) {
            try {
                stateManager.c.a(new f_2(stateManager, bitrateKbps), "PlayerStateManager.setBitrateKbps");
            }
            catch (ConvivaException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * State changes are dropped while stateManager is null, and queuing failures are only printed.
     */
    public void setPlayerState(i_2.a_2 state)
    {
        if (stateManager != null) {
            try {
                stateManager.c.a(new d.c.a.p.e_2(stateManager, state), "PlayerStateManager.setPlayerState");
            }
            catch (ConvivaException e)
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
                setPlayerState(i_2.a_2.UNKNOWN);
                ConvivaManager.attachPlayer2();
                break;
            case "PAUSED" :
                setPlayerState(i_2.a_2.PAUSED);
                break;
            case "PLAYING" :
                setPlayerState(i_2.a_2.PLAYING);
                break;
            case "ERROR" :
            case "STOPPED" :
            case "COMPLETED" :
            case "INTERRUPTED" :
                // All terminal states run in this order: report STOPPED, detach, then clean up.
                // Detach returns early once cleanupSession has reset sessionId to -2, so the two
                // calls cannot be swapped.
                setPlayerState(i_2.a_2.STOPPED);
                ConvivaManager.detachPlayer();
                ConvivaManager.cleanupSession();
                // release the Conviva client together with its system services
                if (ConvivaManager.initialized && ConvivaManager.client != null)
                {
                    // Drops every reference held by the monitor's device info and by the monitor
                    // itself, so none of them outlive the released client.
                    n sessionMonitor = ConvivaManager.sessionMonitor;
                    if (sessionMonitor != null)
                    {
                        d.c.a.q.f_2 deviceInfo = sessionMonitor.a;
                        if (deviceInfo.a != null)
                        {
                            deviceInfo.a = null;
                        }
                        if (deviceInfo.b != null)
                        {
                            deviceInfo.b = null;
                        }
                        if (deviceInfo.c != null)
                        {
                            deviceInfo.c = null;
                        }
                        if (deviceInfo.d != null)
                        {
                            deviceInfo.d = null;
                        }
                        if (deviceInfo.e != null)
                        {
                            deviceInfo.e = null;
                        }
                        if (deviceInfo.f != null)
                        {
                            deviceInfo.f = null;
                        }
                        if (deviceInfo.g != null)
                        {
                            deviceInfo.g = null;
                        }
                        sessionMonitor.a = null;
                        sessionMonitor.j = null;
                        sessionMonitor.i = null;
                        sessionMonitor.k = null;
                        d.c.d.a.e_2.a = null;
                    }
                    try
                    {
                        // The state manager is released while the client is still set. Client
                        // release is queued only when client.f is false and client.a() is true.
                        // Any exception is swallowed, so the static fields below are always reset.
                        ConvivaManager.releasePlayerStateManager();
                        e_2 convivaClient = ConvivaManager.client;
                        if (!convivaClient.f && convivaClient.a())
                        {
                            convivaClient.e.a(new d.c.a.f_2(convivaClient), "Client.release");
                        }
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
                setPlayerState(i_2.a_2.BUFFERING);
                break;
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        // Width and height are queued as two separate calls. If the first throws, the second is
        // skipped.
        if (stateManager != null) {
            try {
                stateManager.c.a(new g_2(stateManager, width), "PlayerStateManager.setVideoWidth");
                stateManager.c.a(new h_2(stateManager, height), "PlayerStateManager.setVideoWidth");
            }
            catch (ConvivaException e)
            {
                e.printStackTrace();
            }
        }
    }

}
