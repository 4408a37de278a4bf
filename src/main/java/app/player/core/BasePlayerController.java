/*
 * Drives playback for one player view through a backend that every method casts to
 * VoPlayerFragment, and fans results out to PlayerListener callbacks. setState keeps a string
 * state and notifies listeners, while a ticker posts position, duration and buffered position to
 * them once a second on the main thread. Audio focus is requested in play and onPrepared and given
 * up in halt and dispose; focus loss or a denied request mutes the music stream instead of
 * stopping playback. load attaches the shared VOPlayer, registers the event listeners, opens a
 * Conviva session and requests playback; onPrepared then starts playback from the item's start
 * position. backend must be set before load, seekTo, rewind or onPrepared, which dereference it
 * without a null check.
 */
package app.player.core;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.conviva.api.ContentMetadata;
import com.conviva.sdk.ConvivaSdkConstants;
import com.conviva.sdk.ConvivaVideoAnalytics;
import com.telvanex.exceptions.VOException;
import com.telvanex.voplayer.VOPlayer;

import app.conviva.ConvivaManager;
import app.conviva.PlayerTrackerBase;
import app.debug.PlayerLogMessages;
import app.drm.check.PlayTask;
import app.player.core.voplayer.PlayerCreationListener;
import app.drm.check.PlayerEventListener;
import app.drm.check.SetItemTask;
import app.drm.check.VoPlayerFragment;
import app.player.core.voplayer.VoPlayerProvider;

import hr.cs.aviion.player.item.ConvivaPlayerItem;
import hr.cs.aviion.player.item.PlayerItem;
import hr.cs.aviion.player.model.PlayerAudioTrack;
import hr.cs.aviion.player.model.PlayerSubtitleTrack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class BasePlayerController {
    /**
     * Copy-on-write, so setState and the main-thread tick can iterate while listeners are added
     * from elsewhere; null entries are skipped when dispatching.
     */
    public List<PlayerListener> listeners;
    public int retryCount;
    public ConcurrencyController view;
    /**
     * When true, onPrepared only unpauses the backend and skips the PREPARED state, the focus
     * request, start positioning and the ticker.
     */
    public boolean suspended;
    public boolean muted;
    public AudioFocusListener focusListener;
    public AudioManager audioManager;
    /**
     * ticker and tickTask are both null while no ticker runs; startTicker sets both and dispose
     * clears both.
     */
    public ScheduledExecutorService ticker;
    public Runnable tickTask;
    public PlayerLogger logger;
    /**
     * Number of setStreamMute(true) calls since the last unmute, so unmuting issues the same
     * number of false calls.
     */
    public int muteCount;

    /**
     * Null until the first setState; holds strings such as "PREPARED", "PAUSED" or "ERROR".
     */
    public String state;
    /**
     * Written only when the new state is "ERROR"; other states leave the last detail in place.
     */
    public String errorDetail;
    /**
     * Always cast to VoPlayerFragment below, so any other PlayerBackend implementation fails with
     * ClassCastException.
     */
    public PlayerBackend backend;
    public PlayerItem playerItem;

    public abstract void initialize(final Context context, final int retryCount, final PlayerReadyListener listener, final PlayerLogger logger);

    /**
     * The view gets a back reference to this controller; "audio" is the value of
     * Context.AUDIO_SERVICE.
     */
    public BasePlayerController(final Context context, ConcurrencyController view) {
        this.listeners = new CopyOnWriteArrayList<PlayerListener>();
        this.view = view;
        if (view != null) {
            view.setPlayerController(this);
        }
        this.audioManager = (AudioManager)context.getSystemService("audio");
        this.focusListener = new AudioFocusListener();
    }

    /**
     * Changes state with "NONE" as the error detail.
     */
    public void changeState(final String s) {
        this.setState(s, "NONE");
    }

    /**
     * A state is dispatched only when it differs from the stored one, or when the stored one is
     * "ERROR", so repeated errors and every move out of ERROR reach listeners.
     */
    public void setState(final String state, final String errorDetail) {
        if (!TextUtils.equals((CharSequence)state, (CharSequence)this.state) || this.state.equals("ERROR")) {
            // NEW_TRACK_INFO is sent to listeners but never stored, so the previous state stays
            // current. Example: PLAYING, NEW_TRACK_INFO, PLAYING dispatches only the first PLAYING
            // and NEW_TRACK_INFO.
            if (!TextUtils.equals((CharSequence)state, (CharSequence)"NEW_TRACK_INFO")) {
                this.state = state;
            }
            if (TextUtils.equals((CharSequence)state, (CharSequence)"ERROR")) {
                this.errorDetail = errorDetail;
            }
            else if (TextUtils.equals((CharSequence)state, (CharSequence)"PAUSED") && this.muted) {
                this.setMuted(false);
            }
            // Listeners run on the thread that called setState.
            final Iterator<PlayerListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                final PlayerListener playerListener = iterator.next();
                if (playerListener != null) {
                    playerListener.onPlayerStateChanged(state);
                }
            }
        }
    }

    public PlayerAudioTrack getAudioTrack() {
        if (this.backend != null) {
            // Reads the backend's cached selection; nothing here queries the player.
            final PlayerAudioTrack selectedAudioTrack = ((VoPlayerFragment) this.backend).selectedAudioTrack;
            if (selectedAudioTrack != null) {
                return selectedAudioTrack;
            }
        }
        return null;
    }

    public PlayerSubtitleTrack getSubtitleTrack() {
        if (this.backend != null) {
            final PlayerSubtitleTrack selectedSubtitleTrack = ((VoPlayerFragment) this.backend).selectedSubtitleTrack;
            if (selectedSubtitleTrack != null) {
                return selectedSubtitleTrack;
            }
        }
        return null;
    }

    /**
     * Returns a new list, empty when there is no backend or no track list. Duplicates are decided
     * by PlayerAudioTrack equals and hashCode, and after the HashSet the order need not match the
     * backend's.
     */
    public ArrayList<PlayerAudioTrack> getAudioTracks() {
        final ArrayList<PlayerAudioTrack> c = new ArrayList<PlayerAudioTrack>();
        if (this.backend != null && ((VoPlayerFragment) this.backend).getAudioTracks() != null) {
            // drop duplicate tracks
            final HashSet<PlayerAudioTrack> set = new HashSet<PlayerAudioTrack>();
            set.addAll(((VoPlayerFragment) this.backend).getAudioTracks());
            c.addAll(set);
        }
        return c;
    }

    /**
     * Returns 0 unless a subclass overrides it; the ticker passes this value to onTime as the
     * buffered position.
     */
    public long getBufferedPosition() {
        return 0L;
    }

    /**
     * Falls back to 0 when there is no backend, no player, or the player throws
     * IllegalStateException.
     */
    public long getCurrentPosition() {
        long position = 0L;
        if (this.backend != null) {
            try {
                if (((VoPlayerFragment) this.backend).player != null) {
                    position = ((VoPlayerFragment) this.backend).player.P();
                }
            }
            catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return position;
    }

    /**
     * Loads the subtitle list lazily on first call and returns the backend's own list object, so
     * callers see and share later changes to it; returns a new empty list when nothing is
     * available.
     */
    public ArrayList<PlayerSubtitleTrack> getSubtitleTracks() {
        if (this.backend != null) {
            if (((VoPlayerFragment) this.backend).subtitleTracks == null) {
                ((VoPlayerFragment) this.backend).loadSubtitleTracks();
            }
            if (((VoPlayerFragment) this.backend).subtitleTracks != null) {
                if (((VoPlayerFragment) this.backend).subtitleTracks == null) {
                    ((VoPlayerFragment) this.backend).loadSubtitleTracks();
                }
                return ((VoPlayerFragment) this.backend).subtitleTracks;
            }
        }
        return new ArrayList<PlayerSubtitleTrack>();
    }

    /**
     * Same fallbacks as getCurrentPosition: 0 with no backend, no player, or an
     * IllegalStateException.
     */
    public long getDuration() {
        long duration = 0L;
        if (this.backend != null) {
            try {
                if (((VoPlayerFragment) this.backend).player != null) {
                    duration = ((VoPlayerFragment) this.backend).player.R();
                }
            }
            catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return duration;
    }

    /**
     * Stream 3 is AudioManager.STREAM_MUSIC. Example: two transient focus losses mute twice, so
     * muteCount is 2 and one unmute makes two false calls before resetting to 0; unmuting with a
     * count of 0 makes no calls but still clears muted.
     */
    public void setMuted(final boolean muted) {
        if (muted) {
            this.audioManager.setStreamMute(3, true);
            ++this.muteCount;
        }
        else {
            // undo every mute request made so far
            for (int i = 0; i < this.muteCount; ++i) {
                this.audioManager.setStreamMute(3, false);
            }
            this.muteCount = 0;
        }
        this.muted = muted;
    }

    /**
     * Pauses and releases focus but leaves the ticker running, so onTime keeps firing.
     */
    public void halt() {
        if (this.backend != null) {
            ((VoPlayerFragment) this.backend).setPaused(true);
        }
        this.audioManager.abandonAudioFocus((AudioManager.OnAudioFocusChangeListener) this.focusListener);
    }

    /**
     * A denied focus request still lets playback start, only muted. The ticker starts whether or
     * not a player exists; startTicker does nothing when one already runs.
     */
    public void play() {
        final boolean b = this.audioManager.requestAudioFocus((AudioManager.OnAudioFocusChangeListener) this.focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        if (!b) {
            this.setMuted(true);
        }
        if (this.backend != null) {
            if (((VoPlayerFragment) this.backend).player != null) {
                try {
                    ((VoPlayerFragment) this.backend).requestPlayback(((VoPlayerFragment) this.backend).item, new PlayTask((VoPlayerFragment) this.backend));
                }
                catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
        this.startTicker();
    }

    /**
     * Only a focus gain (unmute if muted) and a transient loss (mute) are handled; every other
     * focus change is ignored.
     */
    public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener
    {
        @Override
        public void onAudioFocusChange(final int n) {
            switch (n) {
                case AudioManager.AUDIOFOCUS_GAIN: {
                    if (BasePlayerController.this.muted) {
                        BasePlayerController.this.setMuted(false);
                        break;
                    }
                    break;
                }
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                    BasePlayerController.this.setMuted(true);
                    break;
                }
            }
        }
    }

    /**
     * Called when the stream is prepared; with autoStart set, it starts playback at the item's
     * start position.
     */
    public void onPrepared() {
        if (this.suspended) {
            ((VoPlayerFragment) this.backend).setPaused(false);
        }
        else {
            if (this.logger != null) {
                this.logger.log(new PlayerLogMessages.LogMessage("Player", "on prepared").toString());
            }
            // PREPARED reaches listeners before audio focus is requested.
            this.setState("PREPARED", "NONE");
            final boolean b = this.audioManager.requestAudioFocus((AudioManager.OnAudioFocusChangeListener) this.focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            if (!b) {
                this.setMuted(true);
            }
            // Without autoStart or a player, no start call is made, though the ticker below still
            // starts.
            if (((VoPlayerFragment) this.backend).player != null && ((VoPlayerFragment) this.backend).autoStart) {
                try {
                    if (((VoPlayerFragment) this.backend).item != null) {
                        // The "startOver" branch differs from the plain one only by the extra
                        // "type" entry in its log messages.
                        if (TextUtils.equals((CharSequence)((VoPlayerFragment) this.backend).item.streamUrl, (CharSequence)"startOver")) {
                            // A start position of 0 or below calls F0() instead of positioning
                            // with G0.
                            if (((VoPlayerFragment) this.backend).item.duration <= 0) {
                                ((VoPlayerFragment) this.backend).player.F0();
                                final PlayerLogMessages.LogMessage logMessage = new PlayerLogMessages.LogMessage("Player", "start");
                                logMessage.extras.put("type", "startOver");
                                ((VoPlayerFragment) this.backend).logEvent(logMessage.toString());
                            }
                            else {
                                // start position is in seconds
                                ((VoPlayerFragment) this.backend).player.G0(((VoPlayerFragment) this.backend).item.duration * 1000.0);
                                // The same seconds-to-ms conversion, kept for the log. Example:
                                // a start position (duration) of 90 gives 90000 ms.
                                final long startMs = ((VoPlayerFragment) this.backend).item.duration * 1000;
                                final PlayerLogMessages.LogMessage logMessage = new PlayerLogMessages.LogMessage("Player", "start at");
                                logMessage.extras.put("ms", String.valueOf(startMs));
                                logMessage.extras.put("type", "startOver");
                                ((VoPlayerFragment) this.backend).logEvent(logMessage.toString());
                            }
                        }
                        else if (((VoPlayerFragment) this.backend).item.duration <= 0) {
                            ((VoPlayerFragment) this.backend).player.F0();
                            ((VoPlayerFragment) this.backend).logEvent(PlayerLogMessages.startMessage().toString());
                        }
                        else {
                            ((VoPlayerFragment) this.backend).player.G0(((VoPlayerFragment) this.backend).item.duration * 1000.0);
                            // Example: a start position of 45 gives G0(45000.0) and logs "45000".
                            final long startMs = ((VoPlayerFragment) this.backend).item.duration * 1000;
                            final PlayerLogMessages.LogMessage logMessage = new PlayerLogMessages.LogMessage("Player", "start at");
                            logMessage.extras.put("ms", String.valueOf(startMs));
                            ((VoPlayerFragment) this.backend).logEvent(logMessage.toString());
                        }
                    }
                }
                catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            // Reached after the start attempt even if it threw IllegalStateException, which is
            // only printed.
            this.startTicker();
        }
    }

    /**
     * No duplicate check: a listener added twice receives every event twice.
     */
    public void addListener(final PlayerListener playerListener) {
        this.listeners.add(playerListener);
    }

    /**
     * Only writes a log entry; stopping playback, releasing focus and stopping the ticker happen
     * in dispose.
     */
    public void release() {
        if (this.logger != null) {
            this.logger.log(new PlayerLogMessages.LogMessage("Player", "release").toString());
        }
    }

    /**
     * Passes the position straight to the backend without clamping; see seekRelative for the
     * clamped form.
     */
    public void seekTo(final long n) {
        ((VoPlayerFragment) this.backend).seekTo(n);
    }

    /**
     * playerAudioTrack must be non-null, since its id and toString are used. The selection is
     * stored only when a player exists, but the log entry is written whenever there is a backend.
     */
    public void setAudioTrack(final PlayerAudioTrack playerAudioTrack) {
        if (this.backend != null) {
            if (((VoPlayerFragment) this.backend).player != null) {
                ((VoPlayerFragment) this.backend).player.t0(playerAudioTrack.id);
                ((VoPlayerFragment) this.backend).selectedAudioTrack = playerAudioTrack;
            }
            final PlayerLogMessages.LogMessage logMessage = new PlayerLogMessages.LogMessage("Player", "set audio track");
            logMessage.extras.put("audio track", playerAudioTrack.toString());
            ((VoPlayerFragment) this.backend).logEvent(logMessage.toString());
        }
    }

    /**
     * A null track calls B0(false); a track with an empty language calls B0(false) and clears the
     * shown subtitle; otherwise A0 gets the track id and index, then B0(true). A null track is
     * logged as "null" by String.valueOf.
     */
    public void setSubtitleTrack(final PlayerSubtitleTrack playerSubtitleTrack) {
        if (this.backend != null) {
            if (((VoPlayerFragment) this.backend).player != null) {
                if (playerSubtitleTrack != null) {
                    if (!TextUtils.isEmpty((CharSequence)playerSubtitleTrack.language)) {
                        ((VoPlayerFragment) this.backend).player.A0(playerSubtitleTrack.id, Integer.valueOf(playerSubtitleTrack.index));
                        ((VoPlayerFragment) this.backend).player.B0(true);
                    }
                    else {
                        ((VoPlayerFragment) this.backend).player.B0(false);
                        ((VoPlayerFragment) this.backend).clearSubtitle();
                    }
                }
                else {
                    ((VoPlayerFragment) this.backend).player.B0(false);
                }
                ((VoPlayerFragment) this.backend).selectedSubtitleTrack = playerSubtitleTrack;
            }
            final PlayerLogMessages.LogMessage logMessage = new PlayerLogMessages.LogMessage("Player", "set subtitle track");
            logMessage.extras.put("subtitle track", String.valueOf(playerSubtitleTrack));
            ((VoPlayerFragment) this.backend).logEvent(logMessage.toString());
        }
    }

    /**
     * Moves back by n through seekRelative with the sign flipped, so the same clamping applies.
     */
    public void rewind(final long n) {
        this.seekRelative(-1L * n);
    }

    /**
     * Clamps the target to the range from 0 to the duration. Example: position 5000 with n of
     * -8000 gives -3000, sent as 0; with duration 60000 and n of 70000 it gives 75000, sent as
     * 60000. When the duration reads 0, every forward seek goes to 0.
     */
    public void seekRelative(final long n) {
        long n2 = this.getCurrentPosition() + n;
        if (n2 < 0L) {
            n2 = 0L;
        }
        else if (n2 > this.getDuration()) {
            n2 = this.getDuration();
        }
        ((VoPlayerFragment) this.backend).seekTo(n2);
    }

    /**
     * Does nothing while a ticker exists. The first delay is 1000 minus the current millisecond,
     * so at millisecond 250 the first tick comes 750 ms later and then every 1000 ms.
     */
    public final void startTicker() {
        if (this.ticker == null && this.tickTask == null) {
            // Up to five pooled threads, created through NamedThreadFactory with the given name.
            this.ticker = Executors.newScheduledThreadPool(5, new NamedThreadFactory("StreamApp-onTime"));
            this.tickTask = new Runnable() {
                @Override
                public void run() {
                    // The three values are read on the ticker thread, then posted to the main
                    // looper so onTime always runs on the main thread.
                    final long position = getCurrentPosition();
                    final long duration = getDuration();
                    final long bufferedPosition = getBufferedPosition();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            final Iterator iterator = BasePlayerController.this.listeners.iterator();
                            while (iterator.hasNext()) {
                                final PlayerListener playerListener = (PlayerListener)iterator.next();
                                if (playerListener != null) {
                                    playerListener.onTime(position, duration, bufferedPosition);
                                }
                            }
                        }
                    });
                }
            };
            // first tick lands on the next full second
            this.ticker.scheduleAtFixedRate(this.tickTask, 1000 - Calendar.getInstance().get(Calendar.MILLISECOND), 1000L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * playerItem must be non-null and a ConvivaPlayerItem. When the backend has no activity, only
     * playerItem is stored and nothing else happens.
     */
    public void load(final PlayerItem playerItem) {
        this.playerItem = playerItem;
        if (((VoPlayerFragment) this.backend).activity != null) {
            ((VoPlayerFragment) this.backend).unregisterListeners();
            // Without a player, the cached track lists and selections are cleared and the
            // process-wide shared player is reused, or created when none exists.
            if (((VoPlayerFragment) this.backend).player == null) {
                ((VoPlayerFragment) this.backend).selectedSubtitleTrack = null;
                ((VoPlayerFragment) this.backend).subtitleTracks = null;
                ((VoPlayerFragment) this.backend).selectedAudioTrack = null;
                ((VoPlayerFragment) this.backend).audioTracks = null;
                ((VoPlayerFragment) this.backend).player = VoPlayerProvider.sharedPlayer;
                if (((VoPlayerFragment) this.backend).player == null) {
                    if (((VoPlayerFragment) this.backend).getContext() != null) {
                        // The new player is read back from VoPlayerProvider.sharedPlayer; with no
                        // context the backend's player stays null.
                        VoPlayerProvider.createPlayer(((VoPlayerFragment) this.backend).getContext().getApplicationContext(), ((VoPlayerFragment) this.backend).playerConfig, ((VoPlayerFragment) this.backend).playerSettings, new PlayerCreationListener((VoPlayerFragment) this.backend));
                        ((VoPlayerFragment) this.backend).player = VoPlayerProvider.sharedPlayer;
                    }
                }
                else {
                    ((VoPlayerFragment) this.backend).player.n0();
                }
            }
            else {
                ((VoPlayerFragment) this.backend).setState("INTERRUPTED");
                ((VoPlayerFragment) this.backend).player.n0();
                ((VoPlayerFragment) this.backend).initialized = false;
                ((VoPlayerFragment) this.backend).logEvent(new PlayerLogMessages.LogMessage("Player", "reset").toString());
                // In the reset path, track lists and selections survive only when the new item has
                // the same contentCode as the current one.
                if (((VoPlayerFragment) this.backend).item == null || !TextUtils.equals((CharSequence)((VoPlayerFragment) this.backend).item.contentCode, (CharSequence)playerItem.contentCode)) {
                    ((VoPlayerFragment) this.backend).selectedSubtitleTrack = null;
                    ((VoPlayerFragment) this.backend).subtitleTracks = null;
                    ((VoPlayerFragment) this.backend).selectedAudioTrack = null;
                    ((VoPlayerFragment) this.backend).audioTracks = null;
                }
                ((VoPlayerFragment) this.backend).clearSubtitle();
            }
            // A PlayerItem that is not a ConvivaPlayerItem makes this cast throw
            // ClassCastException.
            final ConvivaPlayerItem convivaPlayerItem = (ConvivaPlayerItem)playerItem;
            // Holds the value reported as FRAMEWORK_VERSION; it stays empty when there is no
            // activity or VOPlayer.U throws.
            String s = "";
            if (convivaPlayerItem != null && convivaPlayerItem.convivaTracker != null) {
                // A missing connectionType is treated as an empty string, which selects 500000.
                final String s2 = convivaPlayerItem.convivaTracker.custom.get("connectionType");
                String s3;
                if (s2 == null) {
                    s3 = "";
                }
                else {
                    s3 = s2;
                }
                // higher value on WIFI and 4G connections
                if (s3.equals("WIFI") || s3.equals("4G")) {
                    ((VoPlayerFragment) this.backend).pendingValue = 1000000;
                }
                else {
                    ((VoPlayerFragment) this.backend).pendingValue = 500000;
                }
            }
            ((VoPlayerFragment) this.backend).playerListener = new PlayerEventListener(((VoPlayerFragment) this.backend).eventTracker);
            ((VoPlayerFragment) this.backend).player.R0.add(((VoPlayerFragment) this.backend).playerListener);
            ((VoPlayerFragment) this.backend).player.P0.add(((VoPlayerFragment) this.backend).playerListener);
            ((VoPlayerFragment) this.backend).player.N0.add(((VoPlayerFragment) this.backend).playerListener);
            ((VoPlayerFragment) this.backend).player.M0.add(((VoPlayerFragment) this.backend).playerListener);
            ((VoPlayerFragment) this.backend).player.Q0.add(((VoPlayerFragment) this.backend).playerListener);
            // r0(2) runs only on the first load after a reset, since the reset path sets
            // initialized back to false.
            if (!((VoPlayerFragment) this.backend).initialized) {
                ((VoPlayerFragment) this.backend).player.r0(2);
                ((VoPlayerFragment) this.backend).initialized = true;
            }
            ((VoPlayerFragment) this.backend).eventHandler = ((VoPlayerFragment) this.backend).new PlayerEventHandler(((VoPlayerFragment) this.backend).playerListener);
            ((VoPlayerFragment) this.backend).player.S0.add(((VoPlayerFragment) this.backend).eventHandler);
            ((VoPlayerFragment) this.backend).readyHandler = ((VoPlayerFragment) this.backend).new ReadyListener(((VoPlayerFragment) this.backend).playerListener);
            ((VoPlayerFragment) this.backend).player.L0.add(((VoPlayerFragment) this.backend).readyHandler);
            // The player's l flag makes J() run at most once per player.
            if (!((VoPlayerFragment) this.backend).player.l) {
                ((VoPlayerFragment) this.backend).player.l = true;
                ((VoPlayerFragment) this.backend).player.J();
            }
            ((VoPlayerFragment) this.backend).player.y0(((VoPlayerFragment) this.backend).pendingValue);
            // The video surface is attached only when the backend already has one.
            if (((VoPlayerFragment) this.backend).surfaceView != null) {
                ((VoPlayerFragment) this.backend).player.D0(((VoPlayerFragment) this.backend).surfaceView);
                ((VoPlayerFragment) this.backend).logEvent(PlayerLogMessages.setVideoViewMessage().toString());
            }
            // Conviva is set up with the activity before the state manager is fetched below.
            ConvivaManager.initWithActivity(((VoPlayerFragment) this.backend).activity);
            final PlayerTrackerBase tracker = ((VoPlayerFragment) this.backend).playerListener;
            try {
                if (((VoPlayerFragment) this.backend).activity != null) {
                    s = VOPlayer.U(((VoPlayerFragment) this.backend).activity.getApplicationContext());
                }
            }
            catch (VOException e) {
                e.printStackTrace();
            }
            // Stored on the tracker even when null; player info is sent only when a state manager
            // exists.
            final ConvivaVideoAnalytics stateManager = ConvivaManager.getPlayerStateManager();
            tracker.stateManager = stateManager;
            if (stateManager != null) {
                final HashMap<String, Object> playerInfo = new HashMap<String, Object>();
                playerInfo.put(ConvivaSdkConstants.FRAMEWORK_NAME, "VO Player Android");
                playerInfo.put(ConvivaSdkConstants.FRAMEWORK_VERSION, s);
                stateManager.setPlayerInfo(playerInfo);
            }
            // Read before the session block; a null value still replaces
            // ConvivaManager.contentMetadata but opens no session.
            final ContentMetadata contentMetadata = convivaPlayerItem.convivaTracker;
            final String thumbnailUrl = playerItem.thumbnailUrl;
            // A new session is opened only when ConvivaManager is initialized and has a client,
            // and the item carries content metadata.
            if (ConvivaManager.initialized && ConvivaManager.client != null) {
                // -2 marks "no session". It is what gets stored when the request fails, so a failed
                // setup never leaves the old key in place.
                int sessionKey = -2;
                try {
                    // end the previous session first
                    if (ConvivaManager.sessionKey != -2) {
                        ConvivaManager.endSession();
                    }
                }
                catch (Exception e) {
                    e.toString();
                }
                ConvivaManager.contentMetadata = contentMetadata;
                if (ConvivaManager.initialized && contentMetadata != null) {
                    // The metadata's streamUrl is overwritten with the item's thumbnailUrl before
                    // playback is reported.
                    contentMetadata.streamUrl = thumbnailUrl;
                    final ConvivaVideoAnalytics client = ConvivaManager.client;
                    if (client != null) {
                        try {
                            client.reportPlaybackRequested(ConvivaManager.contentInfo(contentMetadata));
                            // The client's session id becomes the key checked on the next load to
                            // end this session.
                            sessionKey = client.getSessionId();
                            ConvivaManager.sessionKey = sessionKey;
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (((VoPlayerFragment) this.backend).player != null) {
                final Activity activity = ((VoPlayerFragment) this.backend).activity;
                // Fire TV only: String.matches needs the whole model string to match, so only
                // models exactly "AFTS" or "AFTT" get CodecType 1 passed to u0.
                if (activity != null && activity.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")) {
                    boolean customCodec = false;
                    final ArrayList<String> list = new ArrayList<String>();
                    list.add("AFTS");
                    list.add("AFTT");
                    for (final String s4 : list) {
                        if (!Build.MODEL.matches(s4)) {
                            continue;
                        }
                        final PlayerLogMessages.LogMessage logMessage = new PlayerLogMessages.LogMessage("Player", "device detected");
                        logMessage.extras.put("model", s4);
                        logMessage.extras.put("custom codec", String.valueOf(true));
                        ((VoPlayerFragment) this.backend).logEvent(logMessage.toString());
                        customCodec = true;
                        break;
                    }
                    if (customCodec) {
                        final HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
                        hashMap.put("CodecType", 1);
                        ((VoPlayerFragment) this.backend).player.u0(hashMap);
                    }
                }
            }
            ((VoPlayerFragment) this.backend).requestPlayback(playerItem, new SetItemTask((VoPlayerFragment) this.backend, playerItem));
        }
    }

    /**
     * Stops playback, releases focus and shuts the ticker down; clearing ticker and tickTask lets
     * a later play or onPrepared start a fresh ticker.
     */
    public void dispose() {
        if (this.backend != null) {
            ((VoPlayerFragment) this.backend).stopPlayback();
        }
        this.audioManager.abandonAudioFocus((AudioManager.OnAudioFocusChangeListener) this.focusListener);
        if (this.ticker != null) {
            this.ticker.shutdown();
            this.ticker = null;
            this.tickTask = null;
        }
    }
}
