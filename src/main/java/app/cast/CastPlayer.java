package app.cast;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.CaptioningManager;

import androidx.appcompat.app.AppCompatActivity;

import b.k.d.u;

import app.ui.helpers.AppUiUtils;
import app.cast.controls.CastController;
import app.cast.controls.CastPlayerFragment;
import app.player.core.BasePlayerController;
import app.player.core.ConcurrencyController;
import app.player.core.PlayerListener;
import app.player.core.PlayerLogger;
import app.player.core.PlayerReadyListener;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.TextTrackStyle;

import d.e.a.b.d.d.c_2;
import d.e.a.b.d.d.v.d_2.b_2;
import d.e.a.b.d.d.v.d_2.e_2;
import d.e.a.b.d.d.v.s0;
import d.e.a.b.e.j.f_2;
import d.e.a.b.e.j.g_2;

import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.player.item.PlayerItem;
import hr.cs.aviion.player.model.PlayerAudioTrack;
import hr.cs.aviion.player.model.PlayerSubtitleTrack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives playback on the cast session held by sessionHolder. Every query re-reads the session from
 * sessionHolder each time, and answers with an empty list, zero or null when there is no session,
 * so callers need not check the connection first.
 */
@SuppressWarnings({"FieldCanBeLocal"})
public class CastPlayer extends BasePlayerController {
    public final CastProvider host;
    public final Context context;
    public final CastManager sessionHolder;
    public Thread prepareThread;
    public Thread loadThread;

    public b_2 statusCallback;
    public e_2 progressCallback;

    public PlayerAudioTrack defaultAudioTrack;
    public PlayerSubtitleTrack defaultSubtitleTrack;

    public String authToken;

    // Mirrors the remote state before anything else. Only when f() is present does it adopt
    // CastController's current item and send a text track style.
    public CastPlayer(Context context, CastManager sessionHolder, CastProvider host, ConcurrencyController view) {
        super(context, view);

        this.host = host;
        this.context = context;
        this.sessionHolder = sessionHolder;

        reportState();
        final c_2 castSession = sessionHolder.getCastSession();
        if (castSession != null && castSession.f() != null) {
            castSession.f().f();
            playerItem = CastController.getInstance().currentPlayerItem;

            //region Text track style
            TextTrackStyle style = new TextTrackStyle();

            CaptioningManager mgr = (CaptioningManager) this.context.getSystemService(Context.CAPTIONING_SERVICE);
            style.a = mgr.getFontScale();
            CaptioningManager.CaptionStyle captionStyle = mgr.getUserStyle();
            style.c_4 = captionStyle.backgroundColor;
            style.b = captionStyle.foregroundColor;
            // Any edge type other than drop shadow or outline, including raised and depressed,
            // maps to 0.
            switch (captionStyle.edgeType) {
                case CaptioningManager.CaptionStyle.EDGE_TYPE_DROP_SHADOW:
                    style.k(2);
                    break;
                case CaptioningManager.CaptionStyle.EDGE_TYPE_OUTLINE:
                    style.k(1);
                    break;
                default:
                    style.k(0);
                    break;
            }
            style.e = captionStyle.edgeColor;
            Typeface cc_typeface = captionStyle.getTypeface();
            // A null user typeface leaves the font family and style as they were.
            if (cc_typeface != null) {
                if (Typeface.MONOSPACE.equals(cc_typeface)) {
                    style.l(1);
                } else if (Typeface.SANS_SERIF.equals(cc_typeface)) {
                    style.l(0);
                } else if (Typeface.SERIF.equals(cc_typeface)) {
                    style.l(2);
                } else {
                    style.l(0);
                }
                boolean bold = cc_typeface.isBold();
                boolean italic = cc_typeface.isItalic();
                // Bold and italic together take precedence over either one alone.
                if (bold && italic) {
                    style.x(3);
                } else if (bold) {
                    style.x(1);
                } else if (italic) {
                    style.x(2);
                } else {
                    style.x(0);
                }
            }

            // The fixed style below overrides the user's caption settings
            style.b = 0xFFFFFFFF;
            // Alpha byte 0x01 is 1 out of 255, so the background is black at almost full
            // transparency.
            style.c_4 = 0x01_00_00_00;
            style.k(2);
            style.e = 0xFF_00_00_00;
            style.a = 1.0f;
            style.i = "SANS_SERIF";

            d.e.a.b.d.d.v.d_2 mediaClient = castSession.f();
            // The style request is issued on the main thread, so the constructor may only be
            // called there.
            AppUiUtils.assertMainThread("Must be called from the main thread.");
            d.e.a.b.e.j.d_2 pendingResult;
            // When J() is false, no request is sent. The callback below receives the ready-made
            // result of C(17, null) instead.
            if (!mediaClient.J()) {
                pendingResult = d.e.a.b.d.d.v.d_2.C(17, null);
            } else {
                s0 styleRequest = new s0(mediaClient, style);
                d.e.a.b.d.d.v.d_2.B(styleRequest);
                pendingResult = styleRequest;
            }
            pendingResult.c(new g_2() {
                @Override
                public void a(f_2 result) {
                    d.e.a.b.d.d.v.d_2.c_2 result1 = (d.e.a.b.d.d.v.d_2.c_2) result;
                    if (result1 != null && result1.d() != null) {
                        String resultValue = result1.d().c_4;
                    }
                }
            });
            //endregion
        }
    }

    // Maps the remote player state, and for idle also the idle reason, onto this controller's
    // state names. Only the ERROR reason reports a STREAM error. An idle state with an unknown
    // reason reads as PREPARED. An unknown player state leaves the state unchanged.
    public void reportState() {
        final c_2 castSession = sessionHolder.getCastSession();
        if (castSession != null && castSession.f() != null && castSession.f().g() != null) {
            switch (castSession.f().g().e) {
                case 1: // IDLE
                    switch (castSession.f().g().f) {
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

    // Only the first id in the remote active list is compared. An empty or absent list returns
    // defaultAudioTrack, which is set only once getAudioTracks has returned a non-empty list.
    // Returns null with no session or when no track matches.
    @Override
    public PlayerAudioTrack getAudioTrack() {
        final c_2 castSession = sessionHolder.getCastSession();
        if (castSession != null
            && castSession.f() != null
            && castSession.f().g() != null) {

            long[] tracks = castSession.f().g().k;
            if (tracks != null
                    && tracks.length > 0) {

                for (PlayerAudioTrack track : getAudioTracks()) {
                    if (track.id == tracks[0]) {
                        return track;
                    }
                }
            } else {
                return defaultAudioTrack;
            }
        }
        return null;
    }

    // Reads the same active id list as getAudioTrack and compares only its first entry. An empty
    // or absent list returns defaultSubtitleTrack.
    @Override
    public PlayerSubtitleTrack getSubtitleTrack() {
        final c_2 castSession = sessionHolder.getCastSession();
        if (castSession != null
            && castSession.f() != null
            && castSession.f().g() != null) {

            long[] tracks = castSession.f().g().k;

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

    // Parses the "audioTracks" array in the remote custom data. A missing key or field stops
    // parsing at that entry; tracks parsed before it are kept.
    @Override
    public ArrayList<PlayerAudioTrack> getAudioTracks() {
        ArrayList<PlayerAudioTrack> audioTrackslist = new ArrayList<>();

        final c_2 castSession = sessionHolder.getCastSession();
        if (castSession != null
            && castSession.f() != null
            && castSession.f().g() != null) {

            try {
                JSONArray audioTracks = castSession.f().g().o.getJSONArray("audioTracks");
                for (int i = 0; i < audioTracks.length(); i++) {
                    JSONObject audioTrackObject = audioTracks.getJSONObject(i);
                    PlayerAudioTrack audioTrack = new PlayerAudioTrack();
                    audioTrack.name = audioTrackObject.getString("name");
                    audioTrack.language = audioTrackObject.getString("lang");

                    audioTrackslist.add(audioTrack);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The first parsed track becomes the default once and is never replaced by later calls.
        if (defaultAudioTrack == null && !audioTrackslist.isEmpty()) {
            defaultAudioTrack = audioTrackslist.get(0);
        }
        return audioTrackslist;
    }

    // Buffered position is not reported; this always returns 0.
    @Override
    public long getBufferedPosition() {
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        final c_2 castSession = sessionHolder.getCastSession();
        if (castSession != null && castSession.f() != null) {
            return castSession.f().d();
        }
        return 0L;
    }

    // Appends tracks from the "textTracks" custom data array, then the media tracks of f().f().
    // Entries are not deduplicated across the two sources.
    @Override
    public ArrayList<PlayerSubtitleTrack> getSubtitleTracks() {
        ArrayList<PlayerSubtitleTrack> subtitleTrackslist = new ArrayList<>();

        final c_2 castSession = sessionHolder.getCastSession();
        if (castSession != null
            && castSession.f() != null
            && castSession.f().g() != null) {

            try {
                JSONArray subtitleTracks = castSession.f().g().o.getJSONArray("textTracks");
                for (int i = 0; i < subtitleTracks.length(); i++) {
                    JSONObject subtitleTrackObject = subtitleTracks.getJSONObject(i);
                    PlayerSubtitleTrack subtitleTrack = new PlayerSubtitleTrack();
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

            // This step still runs after a JSON failure above, because the try block ends before
            // it.
            List<MediaTrack> mediaTracks = castSession.f().f().f;
            if (mediaTracks != null) {
                for (MediaTrack mediaTrack : mediaTracks) {
                    PlayerSubtitleTrack subtitleTrack = new PlayerSubtitleTrack();
                    subtitleTrack.id = mediaTrack.a;
                    subtitleTrack.name = mediaTrack.e;
                    subtitleTrack.language = mediaTrack.f;
                    subtitleTrack.src = mediaTrack.c_4;
                    subtitleTrack.mimeType = mediaTrack.d_5;
                    subtitleTrackslist.add(subtitleTrack);
                }
            }
        }

        return subtitleTrackslist;
    }

    @Override
    public long getDuration() {
        final c_2 castSession = sessionHolder.getCastSession();
        if (castSession != null && castSession.f() != null) {
            return castSession.f().i();
        }
        return 0;
    }

    // Re-adopts CastController's current item when none is held, or when the held thumbnailUrl
    // differs from the remote media info. Listeners implementing PlayerItemListener are notified
    // on every call, whether the item changed or not.
    public void refreshCurrentItem() {
        final c_2 castSession = sessionHolder.getCastSession();
        if (host != null
            && castSession != null
            && castSession.f() != null
            && castSession.f().f() != null) {

            if (playerItem == null
                    || !playerItem.thumbnailUrl.equals(castSession.f().f().a)) {

                castSession.f().f();
                playerItem = CastController.getInstance().currentPlayerItem;
            }

            for (PlayerListener listener : listeners) {
                if (listener instanceof PlayerItemListener) {
                    ((PlayerItemListener)listener).onItemChanged(playerItem);
                }
            }
        }
    }

    // Does nothing without a session. The passed context, not the field, decides whether the
    // controls fragment is added.
    @Override
    public void initialize(Context context, int containerId, PlayerLogger playerLogger, PlayerReadyListener readyListener) {
        final c_2 castSession = sessionHolder.getCastSession();
        if (castSession != null && castSession.f() != null) {
            logger = null;

            // Kept in fields so release() can unregister the same instances.
            statusCallback = new b_2() {
                @Override
                public void a() {
                    refreshCurrentItem();
                }

                @Override
                public void d() {
                    reportState();
                }

                @Override
                public void b() {

                }

                @Override
                public void e() {

                }

                @Override
                public void k() {

                }

                @Override
                public void o() {

                }
            };

            progressCallback = new e_2() {
                @Override
                public void a(long progress, long duration) {
                    for (PlayerListener listener : listeners) {
                        if (listener != null) {
                            listener.onTime(progress, duration, 0);
                        }
                    }
                }
            };

            castSession.f().b(statusCallback);
            castSession.f().c(progressCallback, 1000L);

            // Show the cast controls in the given container, if any
            if (containerId != -1) {
                // -1 means no container. The fragment also needs a non-null host and an
                // AppCompatActivity context.
                if (host != null && context instanceof AppCompatActivity) {
                    CastPlayerFragment fragment = new CastPlayerFragment();
                    b.k.d.o fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                    u transaction = new b.k.d.a_2(fragmentManager);
                    transaction.i(containerId, fragment, null);
                    transaction.d();
                }
            }
        }
    }

    // A new listener immediately receives the current state, the item and a position/duration
    // update, instead of waiting for the next remote callback. A null listener is still added; the
    // progress callback skips nulls.
    @Override
    public void addListener(PlayerListener playerEventListener) {
        listeners.add(playerEventListener);
        reportState();
        refreshCurrentItem();

        if (playerEventListener != null) {
            playerEventListener.onTime(getCurrentPosition(), getDuration(), 0);
        }
    }

    // Unregisters the callbacks registered in initialize. Any Exception is printed and swallowed,
    // so release does not propagate it.
    @Override
    public void release() {
        try {
            final c_2 castSession = sessionHolder.getCastSession();
            if (castSession != null && castSession.f() != null) {
                castSession.f().v(statusCallback);
                castSession.f().w(progressCallback);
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
        // Device name and concurrency id are captured only while connected; otherwise both are
        // null.
        final String concurrencyId = sessionHolder.isConnected() ? "20" : null;
        final String deviceName = sessionHolder.isConnected() ? sessionHolder.getDeviceName() : null;

        // Interrupt only sets the old thread's flag; its runnable does not check it.
        if (prepareThread != null && !prepareThread.isInterrupted()) {
            prepareThread.interrupt();
        }
        prepareThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // playerItem is read when the thread runs, not when play() is called.
                PlayerItem item = playerItem;
                if (item != null) {
                    ConcurrencyController controller = view;
                    // A null view skips the concurrency check and always proceeds.
                    if (controller == null || controller.checkConcurrency(item, deviceName, concurrencyId)) {
                        // The remote call is made on the main thread, like the style request in
                        // the constructor.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                final d.e.a.b.d.d.v.d_2 remoteMediaClient = sessionHolder.getRemoteMediaClient();
                                if (remoteMediaClient != null) {
                                    remoteMediaClient.s();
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
        final c_2 castSession = sessionHolder.getCastSession();
        if (castSession != null && castSession.f() != null) {
            castSession.f().x(to);
        }
    }

    // Needs the remote media info's track list. A null track, or one with a null language, sends
    // an empty id array. A track whose id matches no media track sends nothing.
    @Override
    public void setAudioTrack(PlayerAudioTrack track) {
        final c_2 castSession = sessionHolder.getCastSession();
        if (castSession != null
            && castSession.f() != null
            && castSession.f().f() != null
            && castSession.f().f().f != null) {

            if (track != null && track.language != null) {
                for (MediaTrack mediaTrack : castSession.f().f().f) {
                    if (mediaTrack.a == track.id) {
                        long[] trackIds = new long[1];
                        trackIds[0] = mediaTrack.a;
                        castSession.f().y(trackIds);
                        break;
                    }
                }
            } else {
                long[] trackIds = new long[0];
                castSession.f().y(trackIds);
            }
        }
    }

    // Same selection rules as setAudioTrack, using the same y() call with a one-element or empty
    // id array.
    @Override
    public void setSubtitleTrack(PlayerSubtitleTrack track) {
        final c_2 castSession = sessionHolder.getCastSession();
        if (castSession != null
            && castSession.f() != null
            && castSession.f().f() != null
            && castSession.f().f().f != null) {

            if (track != null && track.language != null) {
                for (MediaTrack mediaTrack : castSession.f().f().f) {
                    if (mediaTrack.a == track.id) {
                        long[] trackIds = new long[1];
                        trackIds[0] = mediaTrack.a;

                        castSession.f().y(trackIds).c(new g_2() {
                            @Override
                            public void a(f_2 result) {
                                d.e.a.b.d.d.v.d_2.c_2 result1 = (d.e.a.b.d.d.v.d_2.c_2) result;
                                String resultValue = result1.d().c_4;
                            }
                        });
                        break;
                    }
                }
            } else {
                long[] trackIds = new long[0];

                castSession.f().y(trackIds).c(new g_2() {
                    @Override
                    public void a(f_2 result) {
                        d.e.a.b.d.d.v.d_2.c_2 result1 = (d.e.a.b.d.d.v.d_2.c_2) result;
                        String resultValue = result1.d().c_4;
                    }
                });
            }
        }

    }

    // The target is the current position minus value, e.g. 60000 - 10000 = 50000.
    @Override
    public void rewind(long value) {
        final c_2 castSession = sessionHolder.getCastSession();
        if (castSession != null && castSession.f() != null) {
            seekTo(castSession.f().d() - value);
        }
    }

    // Captures device name and concurrency id as play() does. PrepareTask runs the check off the
    // main thread and posts the load.
    @Override
    public void load(final PlayerItem item) {
        final String concurrencyId = sessionHolder.isConnected() ? "20" : null;
        final String deviceName = sessionHolder.isConnected() ? sessionHolder.getDeviceName() : null;
        if (loadThread != null && !loadThread.isInterrupted()) {
            loadThread.interrupt();
        }
        loadThread = new Thread(new PrepareTask(this, item, deviceName, concurrencyId));
        loadThread.start();
    }

    // Removes the concurrency entry before the remote call. It differs from dispose only in the
    // code passed (2 here, 5 there) and the remote call made.
    @Override
    public void halt() {
        if (view != null) {
            view.removeConcurrency(sessionHolder.getDeviceName(), "20", 2);
        }

        final c_2 castSession = sessionHolder.getCastSession();
        if (castSession != null && castSession.f() != null) {
            castSession.f().r();
        }
    }

    @Override
    public void dispose() {
        if (view != null) {
            view.removeConcurrency(sessionHolder.getDeviceName(), "20", 5);
        }

        final c_2 castSession = sessionHolder.getCastSession();
        if (castSession != null
            && castSession.f() != null) {

            castSession.f().z();
        }
    }

    // True when host and session exist and the remote customerReferenceId equals this customer's.
    // Any exception while reading either id also counts as a match. A different id, no host or no
    // session gives false.
    public boolean isCustomerSession() {
        final c_2 castSession = sessionHolder.getCastSession();
        if (host != null && castSession != null && castSession.f() != null) {
            MediaInfo mediaInfo = castSession.f().f();
            boolean sameCustomer = true;
            try {
                String customerReferenceId = mediaInfo.p.getString("customerReferenceId");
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
