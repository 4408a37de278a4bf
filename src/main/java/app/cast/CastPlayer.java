/*
 * Drives playback on a Cast receiver through the session's RemoteMediaClient and exposes it
 * through the BasePlayerController API. Most methods re-read the CastSession from sessionHolder on
 * each call, and do nothing or return 0, null or an empty list when there is no session or client.
 * initialize registers a status callback and a one-second progress listener, which feed
 * reportState, refreshCurrentItem and each listener's onTime; release unregisters them. load hands
 * the item to a PrepareTask on a background thread, which then posts BuildMediaInfoTask to the
 * main looper. play runs the same kind of concurrency check off the main thread before posting the
 * remote play.
 */
package app.cast;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.CaptioningManager;

import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.helpers.AppUiUtils;
import app.cast.controls.CastManager;
import app.cast.controls.CastPlayerFragment;
import app.player.core.BasePlayerController;
import app.player.core.ConcurrencyController;
import app.player.core.PlayerListener;
import app.player.core.PlayerLogger;
import app.player.core.PlayerReadyListener;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.TextTrackStyle;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;

import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.player.item.PlayerItem;
import hr.cs.aviion.player.model.PlayerAudioTrack;
import hr.cs.aviion.player.model.PlayerSubtitleTrack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"FieldCanBeLocal"})
public class CastPlayer extends BasePlayerController {
    // Host presence gates refreshCurrentItem, the control fragment, isCustomerSession and
    // PrepareTask. Its members are never used.
    public final CastProvider host;
    public final Context context;
    // This is the app.cast.CastManager type, a different class from the
    // app.cast.controls.CastManager singleton that supplies currentItem and preferredLanguage.
    public final app.cast.CastManager sessionHolder;
    // Background thread started by play. A new play call interrupts the previous thread, if any,
    // before replacing it.
    public Thread prepareThread;
    // Background thread running PrepareTask for load. It is interrupted and replaced the same way
    // as prepareThread.
    public Thread loadThread;

    // Created in initialize and null before it. release unregisters whatever instances these
    // fields hold at that time.
    public RemoteMediaClient.Callback statusCallback;
    public RemoteMediaClient.ProgressListener progressCallback;

    // Returned by getAudioTrack when the receiver reports no active track ids. getAudioTracks
    // fills it with the first parsed track if it is still null.
    public PlayerAudioTrack defaultAudioTrack;
    // Returned by getSubtitleTrack when the receiver reports no active track ids.
    public PlayerSubtitleTrack defaultSubtitleTrack;

    // Copied into the "auth_token" custom data field when BuildMediaInfoTask runs.
    public String authToken;

    // Mirrors the remote state before anything else. Only when a media client is present does it adopt
    // CastManager's current item and send a text track style.
    public CastPlayer(Context context, app.cast.CastManager sessionHolder, CastProvider host, ConcurrencyController view) {
        super(context, view);

        this.host = host;
        this.context = context;
        this.sessionHolder = sessionHolder;

        // The player state is mirrored from the remote media status first, so a player created
        // during an ongoing session starts in the receiver's current state.
        reportState();
        final CastSession castSession = sessionHolder.getCastSession();
        if (castSession != null && castSession.getRemoteMediaClient() != null) {
            // The item is taken from the controls CastManager singleton, not rebuilt from the
            // remote media info. The getMediaInfo result is not used.
            castSession.getRemoteMediaClient().getMediaInfo();
            playerItem = CastManager.getInstance().currentItem;

            //region Text track style
            TextTrackStyle style = new TextTrackStyle();

            // The user's system caption settings are copied first. The fixed block below then
            // resets colors, edge type, edge color, font scale and font family, so only the
            // generic family and font style taken from the typeface survive.
            CaptioningManager mgr = (CaptioningManager) this.context.getSystemService(Context.CAPTIONING_SERVICE);
            style.setFontScale(mgr.getFontScale());
            CaptioningManager.CaptionStyle captionStyle = mgr.getUserStyle();
            style.setBackgroundColor(captionStyle.backgroundColor);
            style.setForegroundColor(captionStyle.foregroundColor);
            // Maps to the Cast TextTrackStyle edge constants: 2 is drop shadow, 1 is outline, and
            // 0 is none for every other Android edge type.
            switch (captionStyle.edgeType) {
                case CaptioningManager.CaptionStyle.EDGE_TYPE_DROP_SHADOW:
                    style.setEdgeType(2);
                    break;
                case CaptioningManager.CaptionStyle.EDGE_TYPE_OUTLINE:
                    style.setEdgeType(1);
                    break;
                default:
                    style.setEdgeType(0);
                    break;
            }
            style.setEdgeColor(captionStyle.edgeColor);
            Typeface cc_typeface = captionStyle.getTypeface();
            if (cc_typeface != null) {
                // The Cast generic family constants are 0 for sans serif, 1 for monospaced sans
                // serif and 2 for serif. Any other typeface falls back to sans serif.
                if (Typeface.MONOSPACE.equals(cc_typeface)) {
                    style.setFontGenericFamily(1);
                } else if (Typeface.SANS_SERIF.equals(cc_typeface)) {
                    style.setFontGenericFamily(0);
                } else if (Typeface.SERIF.equals(cc_typeface)) {
                    style.setFontGenericFamily(2);
                } else {
                    style.setFontGenericFamily(0);
                }
                boolean bold = cc_typeface.isBold();
                boolean italic = cc_typeface.isItalic();
                // The Cast font style constants are 0 for normal, 1 for bold, 2 for italic and 3
                // for bold italic.
                if (bold && italic) {
                    style.setFontStyle(3);
                } else if (bold) {
                    style.setFontStyle(1);
                } else if (italic) {
                    style.setFontStyle(2);
                } else {
                    style.setFontStyle(0);
                }
            }

            // The fixed style below overrides the user's caption settings
            style.setForegroundColor(0xFFFFFFFF);
            // In ARGB this is black with an alpha of 1 out of 255, an almost fully transparent
            // background.
            style.setBackgroundColor(0x01_00_00_00);
            style.setEdgeType(2);
            style.setEdgeColor(0xFF_00_00_00);
            style.setFontScale(1.0f);
            style.setFontFamily("SANS_SERIF");

            RemoteMediaClient mediaClient = castSession.getRemoteMediaClient();
            // When a media client exists, the constructor must run on the main thread, because
            // this assertion comes before the style is sent.
            AppUiUtils.assertMainThread("Must be called from the main thread.");
            PendingResult<RemoteMediaClient.MediaChannelResult> pendingResult = mediaClient.setTextTrackStyle(style);
            pendingResult.setResultCallback(new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                @Override
                public void onResult(RemoteMediaClient.MediaChannelResult result1) {
                    if (result1 != null && result1.getStatus() != null) {
                        String resultValue = result1.getStatus().getStatusMessage();
                    }
                }
            });
            //endregion
        }
    }

    // Translates the Cast MediaStatus player state and idle reason into this controller's state
    // strings. Nothing is set without a session, a client and a status. Player states not listed,
    // such as 0, leave the state unchanged. An idle status with reason 0 falls to the default and
    // reports PREPARED.
    public void reportState() {
        final CastSession castSession = sessionHolder.getCastSession();
        if (castSession != null && castSession.getRemoteMediaClient() != null && castSession.getRemoteMediaClient().getMediaStatus() != null) {
            switch (castSession.getRemoteMediaClient().getMediaStatus().getPlayerState()) {
                case 1: // IDLE
                    switch (castSession.getRemoteMediaClient().getMediaStatus().getIdleReason()) {
                        case 1: // FINISHED
                            setState("COMPLETED", "NONE");
                            break;
                        case 2: // CANCELLED
                        case 3: // INTERRUPTED
                            setState("INTERRUPTED", "NONE");
                            break;
                        case 4: // ERROR
                            setState("ERROR", "STREAM");
                            break;
                        default:
                            setState("PREPARED", "NONE");
                            break;
                    }
                    break;
                case 2: // PLAYING
                    setState("PLAYING", "NONE");
                    break;
                case 3: // PAUSED
                    setState("PAUSED", "NONE");
                    break;
                case 4: // BUFFERING
                case 5: // LOADING
                    setState("BUFFERING", "NONE");
                    break;
            }
        }
    }

    @Override
    public PlayerAudioTrack getAudioTrack() {
        final CastSession castSession = sessionHolder.getCastSession();
        if (castSession != null
            && castSession.getRemoteMediaClient() != null
            && castSession.getRemoteMediaClient().getMediaStatus() != null) {

            // Only the first active track id is compared. With several ids active, the result
            // depends on their order. Ids come back as longs, and track.id is widened to long for
            // the comparison.
            long[] tracks = castSession.getRemoteMediaClient().getMediaStatus().getActiveTrackIds();
            if (tracks != null
                    && tracks.length > 0) {

                // getAudioTracks runs on each call, which also sets defaultAudioTrack as a side
                // effect. If no parsed track matches, the method falls through and returns null.
                for (PlayerAudioTrack track : getAudioTracks()) {
                    if (track.id == tracks[0]) {
                        return track;
                    }
                }
            } else {
                // This may be null, if no track list has been read yet or the list was empty.
                return defaultAudioTrack;
            }
        }
        return null;
    }

    @Override
    public PlayerSubtitleTrack getSubtitleTrack() {
        final CastSession castSession = sessionHolder.getCastSession();
        if (castSession != null
            && castSession.getRemoteMediaClient() != null
            && castSession.getRemoteMediaClient().getMediaStatus() != null) {

            // The active ids are matched against the list from getSubtitleTracks, which merges the
            // custom data entries and the media info tracks.
            long[] tracks = castSession.getRemoteMediaClient().getMediaStatus().getActiveTrackIds();

            if (tracks != null
                    && tracks.length > 0) {

                for (PlayerSubtitleTrack track : getSubtitleTracks()) {
                    if (track.id == tracks[0]) {
                        return track;
                    }
                }
            } else {
                return defaultSubtitleTrack;
            }
        }
        return null;
    }

    @Override
    public ArrayList<PlayerAudioTrack> getAudioTracks() {
        ArrayList<PlayerAudioTrack> audioTrackslist = new ArrayList<>();

        final CastSession castSession = sessionHolder.getCastSession();
        if (castSession != null
            && castSession.getRemoteMediaClient() != null
            && castSession.getRemoteMediaClient().getMediaStatus() != null) {

            try {
                JSONObject audioCustomData = castSession.getRemoteMediaClient().getMediaStatus().getCustomData();
                // A status without custom data yields an empty list. Custom data without an
                // "audioTracks" array throws a JSONException, which is caught, and the method
                // returns the tracks parsed before the failure.
                JSONArray audioTracks = audioCustomData != null ? audioCustomData.getJSONArray("audioTracks") : new JSONArray();
                for (int i = 0; i < audioTracks.length(); i++) {
                    JSONObject audioTrackObject = audioTracks.getJSONObject(i);
                    PlayerAudioTrack audioTrack = new PlayerAudioTrack();
                    // optInt gives 0 when "id" is missing or not numeric. In contrast, "name" and
                    // "lang" are required, and the first entry lacking one ends parsing.
                    audioTrack.id = audioTrackObject.optInt("id");
                    audioTrack.name = audioTrackObject.getString("name");
                    audioTrack.language = audioTrackObject.getString("lang");

                    audioTrackslist.add(audioTrack);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The default is set only once, to the first parsed track, and later lists do not replace
        // it.
        if (defaultAudioTrack == null && !audioTrackslist.isEmpty()) {
            defaultAudioTrack = audioTrackslist.get(0);
        }
        return audioTrackslist;
    }

    @Override
    public long getBufferedPosition() {
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        final CastSession castSession = sessionHolder.getCastSession();
        if (castSession != null && castSession.getRemoteMediaClient() != null) {
            // The position is estimated by the client in milliseconds, from the last status it
            // received.
            return castSession.getRemoteMediaClient().getApproximateStreamPosition();
        }
        return 0L;
    }

    // Appends tracks from the "textTracks" custom data array, then the remote media info's tracks.
    // Entries are not deduplicated across the two sources.
    @Override
    public ArrayList<PlayerSubtitleTrack> getSubtitleTracks() {
        ArrayList<PlayerSubtitleTrack> subtitleTrackslist = new ArrayList<>();

        final CastSession castSession = sessionHolder.getCastSession();
        if (castSession != null
            && castSession.getRemoteMediaClient() != null
            && castSession.getRemoteMediaClient().getMediaStatus() != null) {

            try {
                JSONObject subtitleCustomData = castSession.getRemoteMediaClient().getMediaStatus().getCustomData();
                // A missing "textTracks" array throws a JSONException. It is caught, and the media
                // info tracks below are still appended.
                JSONArray subtitleTracks = subtitleCustomData != null ? subtitleCustomData.getJSONArray("textTracks") : new JSONArray();
                for (int i = 0; i < subtitleTracks.length(); i++) {
                    JSONObject subtitleTrackObject = subtitleTracks.getJSONObject(i);
                    PlayerSubtitleTrack subtitleTrack = new PlayerSubtitleTrack();
                    // Unlike the audio parser, getInt here makes "id" required. "src" and
                    // "mimeType" are required as well.
                    subtitleTrack.id = subtitleTrackObject.getInt("id");
                    subtitleTrack.name = subtitleTrackObject.getString("name");
                    subtitleTrack.language = subtitleTrackObject.getString("lang");
                    subtitleTrack.src = subtitleTrackObject.getString("src");
                    subtitleTrack.mimeType = subtitleTrackObject.getString("mimeType");

                    subtitleTrackslist.add(subtitleTrack);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Every MediaTrack of the loaded media becomes an entry, appended after the custom
            // data tracks.
            List<MediaTrack> mediaTracks = castSession.getRemoteMediaClient().getMediaInfo().getMediaTracks();
            if (mediaTracks != null) {
                for (MediaTrack mediaTrack : mediaTracks) {
                    PlayerSubtitleTrack subtitleTrack = new PlayerSubtitleTrack();
                    subtitleTrack.id = mediaTrack.getId();
                    subtitleTrack.name = mediaTrack.getName();
                    subtitleTrack.language = mediaTrack.getLanguage();
                    subtitleTrack.src = mediaTrack.getContentId();
                    subtitleTrack.mimeType = mediaTrack.getContentType();
                    subtitleTrackslist.add(subtitleTrack);
                }
            }
        }

        return subtitleTrackslist;
    }

    @Override
    public long getDuration() {
        final CastSession castSession = sessionHolder.getCastSession();
        if (castSession != null && castSession.getRemoteMediaClient() != null) {
            // The stream duration comes from the client in milliseconds.
            return castSession.getRemoteMediaClient().getStreamDuration();
        }
        return 0;
    }

    // Re-adopts CastManager's current item when none is held, or when the held thumbnailUrl
    // differs from the remote media info. Listeners implementing PlayerItemListener are notified
    // on every call, whether the item changed or not.
    public void refreshCurrentItem() {
        final CastSession castSession = sessionHolder.getCastSession();
        if (host != null
            && castSession != null
            && castSession.getRemoteMediaClient() != null
            && castSession.getRemoteMediaClient().getMediaInfo() != null) {

            // thumbnailUrl is the content id that BuildMediaInfoTask sent. A mismatch means the
            // receiver is playing different media from the held item.
            if (playerItem == null
                    || !playerItem.thumbnailUrl.equals(castSession.getRemoteMediaClient().getMediaInfo().getContentId())) {

                castSession.getRemoteMediaClient().getMediaInfo();
                playerItem = CastManager.getInstance().currentItem;
            }

            // Listeners that do not implement PlayerItemListener, and null entries, are skipped by
            // the instanceof check.
            for (PlayerListener listener : listeners) {
                if (listener instanceof PlayerItemListener) {
                    ((PlayerItemListener)listener).onItemChanged(playerItem);
                }
            }
        }
    }

    @Override
    public void initialize(Context context, int containerId, PlayerReadyListener readyListener, PlayerLogger playerLogger) {
        final CastSession castSession = sessionHolder.getCastSession();
        if (castSession != null && castSession.getRemoteMediaClient() != null) {
            // The logger is cleared, so logging from the base class is off for Cast playback.
            logger = null;

            // Metadata changes re-check the current item, and status changes re-map the player
            // state. The other callbacks are deliberate no-ops.
            statusCallback = new RemoteMediaClient.Callback() {
                @Override
                public void onMetadataUpdated() {
                    refreshCurrentItem();
                }

                @Override
                public void onStatusUpdated() {
                    reportState();
                }

                @Override
                public void onQueueStatusUpdated() {

                }

                @Override
                public void onPreloadStatusUpdated() {

                }

                @Override
                public void onSendingRemoteMediaRequest() {

                }

                @Override
                public void onAdBreakStatusUpdated() {

                }
            };

            progressCallback = new RemoteMediaClient.ProgressListener() {
                @Override
                public void onProgressUpdated(long progress, long duration) {
                    // Progress and duration arrive in milliseconds. The third argument is always
                    // 0, the same value getBufferedPosition returns.
                    for (PlayerListener listener : listeners) {
                        if (listener != null) {
                            listener.onTime(progress, duration, 0);
                        }
                    }
                }
            };

            castSession.getRemoteMediaClient().registerCallback(statusCallback);
            // Progress is reported at most once every 1000 ms while media is active.
            castSession.getRemoteMediaClient().addProgressListener(progressCallback, 1000L);

            // Show the cast controls in the given container, if any
            if (containerId != -1) {
                // The fragment is shown only when a host exists and the context is an
                // AppCompatActivity. replace removes any fragment already in the container, and
                // commit applies the change asynchronously.
                if (host != null && context instanceof AppCompatActivity) {
                    CastPlayerFragment fragment = new CastPlayerFragment();
                    FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(containerId, fragment, null);
                    transaction.commit();
                }
            }
        }
    }

    @Override
    public void addListener(PlayerListener playerEventListener) {
        // A new listener immediately receives the current state, item and time, so it does not
        // wait for the next remote update. A null listener is still added, and the loops that use
        // the list skip it.
        listeners.add(playerEventListener);
        reportState();
        refreshCurrentItem();

        if (playerEventListener != null) {
            playerEventListener.onTime(getCurrentPosition(), getDuration(), 0);
        }
    }

    @Override
    public void release() {
        // Exceptions from unregistering are printed and swallowed, so release never throws.
        try {
            final CastSession castSession = sessionHolder.getCastSession();
            if (castSession != null && castSession.getRemoteMediaClient() != null) {
                castSession.getRemoteMediaClient().unregisterCallback(statusCallback);
                castSession.getRemoteMediaClient().removeProgressListener(progressCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepared() {
        setState("PREPARED", "NONE");
    }

    @Override
    public void play() {
        // When connected, the check uses concurrency id "20" and the receiver's device name.
        // Otherwise both are null. The values are captured before the thread starts.
        final String concurrencyId = sessionHolder.isConnected() ? "20" : null;
        final String deviceName = sessionHolder.isConnected() ? sessionHolder.getDeviceName() : null;

        if (prepareThread != null && !prepareThread.isInterrupted()) {
            prepareThread.interrupt();
        }
        prepareThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // playerItem is read when the thread runs, not when play was called.
                PlayerItem item = playerItem;
                if (item != null) {
                    ConcurrencyController controller = view;
                    // A null controller skips the concurrency check and allows playback.
                    if (controller == null || controller.checkConcurrency(item, deviceName, concurrencyId)) {
                        // The remote call is posted to the main looper, and the client is looked
                        // up again there.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                final RemoteMediaClient remoteMediaClient = sessionHolder.getRemoteMediaClient();
                                if (remoteMediaClient != null) {
                                    remoteMediaClient.play();
                                }
                            }
                        });
                    }
                }
            }
        });
        prepareThread.start();
    }


    @Override
    public void seekTo(long to) {
        final CastSession castSession = sessionHolder.getCastSession();
        if (castSession != null && castSession.getRemoteMediaClient() != null) {
            // The target position is in milliseconds.
            castSession.getRemoteMediaClient().seek(to);
        }
    }

    @Override
    public void setAudioTrack(PlayerAudioTrack track) {
        final CastSession castSession = sessionHolder.getCastSession();
        if (castSession != null
            && castSession.getRemoteMediaClient() != null
            && castSession.getRemoteMediaClient().getMediaInfo() != null
            && castSession.getRemoteMediaClient().getMediaInfo().getMediaTracks() != null) {

            // A track with a non-null language activates only its own id, which replaces every
            // active track, subtitles included. A null track or language clears all active tracks.
            // An id matching no media track sends nothing.
            if (track != null && track.language != null) {
                for (MediaTrack mediaTrack : castSession.getRemoteMediaClient().getMediaInfo().getMediaTracks()) {
                    if (mediaTrack.getId() == track.id) {
                        long[] trackIds = new long[1];
                        trackIds[0] = mediaTrack.getId();
                        castSession.getRemoteMediaClient().setActiveMediaTracks(trackIds);
                        break;
                    }
                }
            } else {
                long[] trackIds = new long[0];
                castSession.getRemoteMediaClient().setActiveMediaTracks(trackIds);
            }
        }
    }

    // Same selection rules as setAudioTrack, using the same setActiveMediaTracks call with a one-element or empty
    // id array.
    @Override
    public void setSubtitleTrack(PlayerSubtitleTrack track) {
        final CastSession castSession = sessionHolder.getCastSession();
        if (castSession != null
            && castSession.getRemoteMediaClient() != null
            && castSession.getRemoteMediaClient().getMediaInfo() != null
            && castSession.getRemoteMediaClient().getMediaInfo().getMediaTracks() != null) {

            if (track != null && track.language != null) {
                for (MediaTrack mediaTrack : castSession.getRemoteMediaClient().getMediaInfo().getMediaTracks()) {
                    if (mediaTrack.getId() == track.id) {
                        long[] trackIds = new long[1];
                        trackIds[0] = mediaTrack.getId();

                        // The result callback reads the status message but does not act on it.
                        castSession.getRemoteMediaClient().setActiveMediaTracks(trackIds).setResultCallback(new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                            @Override
                            public void onResult(RemoteMediaClient.MediaChannelResult result1) {
                                String resultValue = result1.getStatus().getStatusMessage();
                            }
                        });
                        break;
                    }
                }
            } else {
                long[] trackIds = new long[0];

                castSession.getRemoteMediaClient().setActiveMediaTracks(trackIds).setResultCallback(new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                    @Override
                    public void onResult(RemoteMediaClient.MediaChannelResult result1) {
                        String resultValue = result1.getStatus().getStatusMessage();
                    }
                });
            }
        }

    }

    @Override
    public void rewind(long value) {
        final CastSession castSession = sessionHolder.getCastSession();
        if (castSession != null && castSession.getRemoteMediaClient() != null) {
            // The offset is subtracted without clamping. For example, a position of 30000 with a
            // value of 10000 seeks to 20000, while a value of 40000 asks for -10000.
            seekTo(castSession.getRemoteMediaClient().getApproximateStreamPosition() - value);
        }
    }

    @Override
    public void load(final PlayerItem item) {
        // The same connection-based id and device name are computed here as in play.
        final String concurrencyId = sessionHolder.isConnected() ? "20" : null;
        final String deviceName = sessionHolder.isConnected() ? sessionHolder.getDeviceName() : null;
        if (loadThread != null && !loadThread.isInterrupted()) {
            loadThread.interrupt();
        }
        // PrepareTask takes deviceName before concurrencyId, the reverse of the local declaration
        // order.
        loadThread = new Thread(new PrepareTask(this, item, deviceName, concurrencyId));
        loadThread.start();
    }

    @Override
    public void halt() {
        if (view != null) {
            // The concurrency entry is removed before pausing. halt passes 2 as the last argument,
            // while dispose passes 5.
            view.removeConcurrency(sessionHolder.getDeviceName(), "20", 2);
        }

        final CastSession castSession = sessionHolder.getCastSession();
        if (castSession != null && castSession.getRemoteMediaClient() != null) {
            castSession.getRemoteMediaClient().pause();
        }
    }

    @Override
    public void dispose() {
        if (view != null) {
            // The concurrency entry is removed before the remote media is stopped.
            view.removeConcurrency(sessionHolder.getDeviceName(), "20", 5);
        }

        final CastSession castSession = sessionHolder.getCastSession();
        if (castSession != null
            && castSession.getRemoteMediaClient() != null) {

            castSession.getRemoteMediaClient().stop();
        }
    }

    // Returns true only when a host and a client exist and the media's customerReferenceId equals
    // the current customer's id. Missing media info, custom data or key also returns true, because
    // the exception leaves sameCustomer as true. For example, id "A" on the receiver with customer
    // "B" returns false.
    public boolean isCustomerSession() {
        final CastSession castSession = sessionHolder.getCastSession();
        if (host != null && castSession != null && castSession.getRemoteMediaClient() != null) {
            MediaInfo mediaInfo = castSession.getRemoteMediaClient().getMediaInfo();
            boolean sameCustomer = true;
            try {
                String customerReferenceId = mediaInfo.getCustomData().getString("customerReferenceId");
                sameCustomer = Customer.getInstance().getReferenceID().equals(customerReferenceId);
            } catch (Exception e) {
                // missing data counts as the same customer
            }
            if (sameCustomer) {
                return true;
            }
        }
        return false;
    }
}
