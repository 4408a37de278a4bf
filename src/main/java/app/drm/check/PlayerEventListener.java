package app.drm.check;

import android.text.TextUtils;

import com.conviva.api.ConvivaException;
import com.telvanex.voplayer.VOPlayer;

import app.player.core.PlayerListener;
import app.conviva.ConvivaManager;
import app.conviva.PlayerTrackerBase;

import client.app.ads.VastAdTracker;

import sdk.session.a_2;
import sdk.session.b_2;
import sdk.session.e_2;
import sdk.session.h_2;
import sdk.session.player.c_2;
import sdk.session.player.i_2;

/**
 * One instance is registered on many VOPlayer listener lists at once.
 * VoPlayerFragment.unregisterListeners must remove it from each of them.
 */
public class PlayerEventListener extends PlayerTrackerBase implements VOPlayer.i_2, VOPlayer.j_2,
        VOPlayer.l_2, VOPlayer.m_2, VOPlayer.o, VOPlayer.p,
        VOPlayer.q {

    public PlayerEventListener(VOPlayerAdapter client) {
        super(client);
    }

    @Override
    public void c(VOPlayer mediaPlayer, int bufferInfo) {
        if (bufferInfo<100) {
            if (((VOPlayerAdapter) client).state2 >0 && ((VOPlayerAdapter) client).state2 == mediaPlayer.S() &&
                    mediaPlayer.T() < mediaPlayer.S()) {
                ((VOPlayerAdapter) client).state2 = 0;
            }
        }

        // BUFFERING is sent only on the transition into it, but PLAYING is re-sent on every report
        // of 100.
        if (bufferInfo < 100) {
            if (!TextUtils.equals("BUFFERING",
                    client.state)) {
                client.updateState("BUFFERING", "NONE");
            }
        } else {
            client.updateState("PLAYING", "NONE");
        }
    }

    @Override
    public void g(VOPlayer mediaPlayer) {
        // The client is disposed immediately after COMPLETED, so no later state updates reach it.
        client.updateState("COMPLETED", "NONE");
        client.dispose();
    }

    /**
     * Every error is reported to Conviva as FATAL, only when the manager is initialized and a() is
     * true. The state then becomes ERROR, and concurrency is released with the same code 5 used by
     * stopPlayback.
     */
    @Override
    public boolean d(VOPlayer mediaPlayer, int errorType, int errorCode) {

        // map the player error to an error category
        String category;
        switch (errorType) {
            case 1:
                // The two single codes checked here lie inside the DRM range tested next, so they
                // must stay ahead of it or they would be reported as DRM.
                if (errorCode == -2063335377 || errorCode == -2063335376) {
                    category = "DEVICE";
                } else if (errorCode >= -2063335424 && errorCode <= -2063296103) {
                    category = "DRM";
                } else {
                    category = "UNKNOWN";
                }
                break;
            case 1000:
                if (errorCode == 1008 || errorCode == 1009) {
                    category = "PLAYER";
                } else {
                    category = "UNKNOWN";
                }
                break;
            case 3100:
                // errorType 3100 is DRM whatever the code. Any type or code not listed falls back
                // to UNKNOWN.
                category = "DRM";
                break;
            case 4000:
                if (errorCode == 4001) {
                    category = "NETWORK";
                } else if (errorCode == 4002 || errorCode == 4004) {
                    category = "STREAM";
                } else {
                    category = "UNKNOWN";
                }
                break;
            case 8000:
                if (errorCode == 8001) {
                    category = "DEVICE";
                } else if (errorCode == 8002) {
                    category = "PLAYER";
                } else {
                    category = "UNKNOWN";
                }
                break;
            default:
                category = "UNKNOWN";
                break;
        }

        if (ConvivaManager.initialized && ConvivaManager.client != null) {
            e_2.g_2 severityFatal = e_2.g_2.FATAL;
            try {
                e_2 convivaClient = ConvivaManager.client;
                int sessionId = ConvivaManager.sessionId;
                if (convivaClient.a()) {
                    h_2 errorTask = new h_2(convivaClient, sessionId, category, severityFatal);
                    convivaClient.e.a(errorTask, "Client.reportError");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        ((VOPlayerAdapter) client).errorCode = errorCode;
        client.updateState("ERROR", category);
        // on error remove concurrency
        client.concurrencyController.removeConcurrency(5);
        return true;
    }

    @Override
    public boolean f(VOPlayer mediaPlayer, int step, int info) {

        switch(step) {
            case 1000:
                switch (info) {
                    case 1002:
                        // Integer division truncates, so 2,500,000 gives 2500 kbps and anything
                        // below 1000 gives 0.
                        setBitrateKbps(mediaPlayer.S()/1000);
                        break;
                    case 1013:
                        ConvivaManager.updateContentMetadata(
                                mediaPlayer.R(),
                                mediaPlayer.V());
                        break;
                }
                break;
            case 10000:
            case 11000: {
                // The inner switch ignores which outer case matched, so 10002 and 11001 both count
                // as ad start under either 10000 or 11000. Likewise 10001 and 11002 both count as
                // ad end.
                switch (info) {
                    case 10002:
                    case 11001:
                        // detach auto mode
                        ConvivaManager.detachPlayer();
                        PlayerTrackerBase.active = true;
                        e_2.e_3 placement = e_2.e_3.SEPARATE;
                        e_2.c_2 contentType = e_2.c_2.CONTENT;
                        e_2.d_2 position = e_2.d_2.PREROLL;
                        // A sessionId of -2 suppresses ad reporting even when the client is
                        // initialized.
                        if(ConvivaManager.initialized && ConvivaManager.client != null && ConvivaManager.sessionId != -2) {
                            try {
                                if (ConvivaManager.client.a()) {
                                    a_2 event = new a_2(ConvivaManager.client, ConvivaManager.sessionId, placement, contentType, position);
                                    ConvivaManager.client.e.a(event, "Client.adStart");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        break;
                    case 10001:
                    case 11002:
                        if(ConvivaManager.initialized && ConvivaManager.client != null && ConvivaManager.sessionId != -2) {
                            try {
                                if (ConvivaManager.client.a()) {
                                    b_2 event = new b_2(ConvivaManager.client, ConvivaManager.sessionId);
                                    ConvivaManager.client.e.a(event, "Client.adEnd");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // Re-attach only if an ad start was seen first, so a stray end event does
                        // not attach the player twice. The flag is then always cleared.
                        if(PlayerTrackerBase.active) {
                            ConvivaManager.attachPlayer2();
                        }
                        PlayerTrackerBase.active = false;
                        break;
                }
            }
        }
        return true;
    }

    /**
     * 
     * This event denotes that a seek operation has completed.
     */
    @Override
    public void e(final VOPlayer mediaPlayer) {
        i_2 conviva = stateManager;
        if(conviva != null) {
            try {
                conviva.c.a(new c_2(conviva), "PlayerStateManager.sendSeekEnd");
            } catch (ConvivaException e) {
                e.printStackTrace();
            }
        }

        // there is no event on video end, so we are trying to catch it here
        try {
            // There is no end-of-video callback, so a seek that lands within 5000 ms of R() counts
            // as completion. For example, R()=600000 and P()=596000 leave 4000, so the item
            // completes and the client is disposed. R() of 0 or less never completes here.
            if (mediaPlayer != null && mediaPlayer.R() > 0 && (mediaPlayer.R() - mediaPlayer.P()) <= 5000) {
                client.updateState("COMPLETED", "NONE");
                client.dispose();
            }
        } catch (IllegalStateException e) {
            // just ignore
        }
    }

    @Override
    public void j(VOPlayer mediaPlayer, int arg1, int arg2) {
        if (client.listeners!=null && !client.listeners.isEmpty()) {
            for (PlayerListener listener : client.listeners) {
                if (listener!=null) {
                    listener.onVideoSizeChanged(arg1, arg2);
                }
            }
        }
    }

    @Override
    public void k(VOPlayer mediaPlayer) {
        ((VOPlayerAdapter) client).state2 = mediaPlayer.L()[0].a;
        // only update content data, if we are not in ad mode
        VOPlayerAdapter player = ((VOPlayerAdapter)client);
        // While ads are allowed for the current item, content metadata is not updated here, so ad
        // values do not overwrite it.
        boolean isAdMode = player.adTracker!=null &&
                ((VastAdTracker) player.adTracker).isAdAllowed(player.playerItem);
        if (!isAdMode) {
            ConvivaManager.updateContentMetadata(
                    mediaPlayer.R(),
                    mediaPlayer.V());
        }
        setBitrateKbps(mediaPlayer.S()/1000);
        // onPrepared runs last, after metadata and bitrate are set.
        client.onPrepared();
    }
}
