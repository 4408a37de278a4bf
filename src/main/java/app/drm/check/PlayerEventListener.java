/*
 * Turns callbacks from the video player into state changes on the wrapped VOPlayerAdapter client,
 * Conviva analytics reports and size notices for registered PlayerListeners. Handlers cast client
 * to VOPlayerAdapter for state2, errorCode, adTracker and playerItem, so the constructor must
 * receive that type. The callback k records state2 and ends in client.onPrepared. Buffer updates,
 * completion, errors and seek completion drive client.setState. Ad-break start and end events
 * share the static PlayerTrackerBase.active flag, which decides whether the player is reattached
 * to Conviva after a break.
 */
package app.drm.check;

import android.text.TextUtils;

import com.conviva.sdk.ConvivaSdkConstants;
import com.conviva.sdk.ConvivaVideoAnalytics;
import com.telvanex.voplayer.VOPlayer;

import app.player.core.PlayerListener;
import app.conviva.ConvivaManager;
import app.conviva.PlayerTrackerBase;

import app.player.session.AdEligibility;

public class PlayerEventListener extends PlayerTrackerBase implements VOPlayer.i_2, VOPlayer.j_2,
        VOPlayer.l_2, VOPlayer.m_2, VOPlayer.o, VOPlayer.p,
        VOPlayer.q {

    public PlayerEventListener(VOPlayerAdapter client) {
        super(client);
    }

    @Override
    public void c(VOPlayer mediaPlayer, int bufferInfo) {
        // state2 is cleared only for a value under 100 while state2 is positive, equals S() and
        // T() is below S(). For example, state2 = 3000, S() = 3000 and T() = 1200 resets it to 0,
        // while T() = 3000 keeps it.
        if (bufferInfo<100) {
            if (((VOPlayerAdapter) client).state2 >0 && ((VOPlayerAdapter) client).state2 == mediaPlayer.S() &&
                    mediaPlayer.T() < mediaPlayer.S()) {
                ((VOPlayerAdapter) client).state2 = 0;
            }
        }

        // Values under 100 set BUFFERING only when the state is not already BUFFERING, so repeated
        // partial updates don't re-fire it. 100 or more always sets PLAYING.
        if (bufferInfo < 100) {
            if (!TextUtils.equals("BUFFERING",
                    client.state)) {
                client.setState("BUFFERING", "NONE");
            }
        } else {
            client.setState("PLAYING", "NONE");
        }
    }

    @Override
    public void g(VOPlayer mediaPlayer) {
        client.setState("COMPLETED", "NONE");
        client.dispose();
    }

    /**
     * Every error is reported to Conviva as FATAL, only when the manager is initialized. The state then becomes ERROR, and concurrency is released with the same code 5 used by
     * stopPlayback.
     */
    @Override
    public boolean d(VOPlayer mediaPlayer, int errorType, int errorCode) {

        // map the player error to an error category
        String category;
        // The category comes from the error type first and then the code. Type 4000 with code 4002
        // gives STREAM, type 1 with code -2063335400 falls in the range and gives DRM, and any
        // unlisted type gives UNKNOWN.
        switch (errorType) {
            case 1:
                // Both DEVICE codes also lie inside the DRM range, so they must be tested first or
                // they would be classed as DRM.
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
            ConvivaSdkConstants.ErrorSeverity severityFatal = ConvivaSdkConstants.ErrorSeverity.FATAL;
            try {
                ConvivaVideoAnalytics convivaClient = ConvivaManager.client;
                // A reporting failure is printed and swallowed, so the ERROR state below is still
                // applied.
                convivaClient.reportPlaybackError(category, severityFatal);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        ((VOPlayerAdapter) client).errorCode = errorCode;
        // errorCode is stored just before this, so it is already set when the ERROR state is
        // applied. The category becomes the detail in place of NONE.
        client.setState("ERROR", category);
        // on error remove concurrency
        client.view.removeConcurrency(5);
        return true;
    }

    @Override
    public boolean f(VOPlayer mediaPlayer, int step, int info) {

        // Only steps 1000, 10000 and 11000 act. Other steps and unlisted info codes do nothing and
        // still return true.
        switch(step) {
            case 1000:
                switch (info) {
                    case 1002:
                        // Integer division truncates, so 2,499,999 becomes 2499.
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
                switch (info) {
                    case 10002:
                    case 11001:
                        // detach auto mode
                        ConvivaManager.detachPlayer();
                        // active records that this listener detached the player, so the matching
                        // end event knows to reattach it.
                        PlayerTrackerBase.active = true;
                        ConvivaSdkConstants.AdPlayer placement = ConvivaSdkConstants.AdPlayer.SEPARATE;
                        ConvivaSdkConstants.AdType contentType = ConvivaSdkConstants.AdType.CLIENT_SIDE;
                        // A sessionKey of -2 suppresses ad reporting even when the client is
                        // initialized.
                        if(ConvivaManager.initialized && ConvivaManager.client != null && ConvivaManager.sessionKey != -2) {
                            try {
                                ConvivaManager.client.reportAdBreakStarted(placement, contentType);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        break;
                    case 10001:
                    case 11002:
                        if(ConvivaManager.initialized && ConvivaManager.client != null && ConvivaManager.sessionKey != -2) {
                            try {
                                ConvivaManager.client.reportAdBreakEnded();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // Reattachment needs a prior start. A second end event finds active false,
                        // so the sequence start, end, end calls attachPlayer2 once.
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
        // stateManager is null-checked, and a null skips the SEEK_ENDED report.
        ConvivaVideoAnalytics conviva = stateManager;
        if(conviva != null) {
            try {
                conviva.reportPlaybackMetric(ConvivaSdkConstants.PLAYBACK.SEEK_ENDED);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // there is no event on video end, so we are trying to catch it here
        try {
            // Completion is inferred when R() is positive and R() minus P() is at most 5000. R() =
            // 600000 with P() = 596000 gives 4000 and completes, while P() = 590000 gives 10000
            // and does not.
            if (mediaPlayer != null && mediaPlayer.R() > 0 && (mediaPlayer.R() - mediaPlayer.P()) <= 5000) {
                client.setState("COMPLETED", "NONE");
                client.dispose();
            }
        } catch (IllegalStateException e) {
            // just ignore
        }
    }

    @Override
    public void j(VOPlayer mediaPlayer, int arg1, int arg2) {
        // Width and height go unchanged to each non-null listener, and a null or empty list does
        // nothing.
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
        // Content metadata is updated only when there is no ad tracker or it says ads are not
        // allowed for the current item.
        boolean isAdMode = player.adTracker!=null &&
                ((AdEligibility) player.adTracker).isAdAllowed(player.playerItem);
        if (!isAdMode) {
            ConvivaManager.updateContentMetadata(
                    mediaPlayer.R(),
                    mediaPlayer.V());
        }
        setBitrateKbps(mediaPlayer.S()/1000);
        client.onPrepared();
    }
}
