/*
 * Models a receiver's media player in memory. load records the item and a new buffering
 * MediaStatus, then reads the item's HLS playlist on a background thread for its duration and
 * subtitle tracks. A second later, on the main thread, the state moves to playing or paused. The
 * position is positionMs plus the clock time since playingSince, clamped to the duration. play,
 * pause, seek and stop rewrite these and fire the status callbacks. Unlike the library, every
 * request returns an already-completed result instead of waiting for a receiver.
 */
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.TextTrackStyle;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Cast framework's RemoteMediaClient (stubs/cast): the media side of the
 * stand-in receiver. It keeps the loaded item (the library's MediaInfo and MediaStatus), the
 * position, play/pause and the active tracks, and fires the callbacks and progress listeners the
 * app registers. Nothing is decoded; the position runs on the clock while playing.
 */
public class RemoteMediaClient {
    public static final String NAMESPACE = "urn:x-cast:com.google.cast.media";

    /** Media state callbacks, as in the library. */
    public abstract static class Callback {
        public void onStatusUpdated() {
        }

        public void onMetadataUpdated() {
        }

        public void onQueueStatusUpdated() {
        }

        public void onPreloadStatusUpdated() {
        }

        public void onSendingRemoteMediaRequest() {
        }

        public void onAdBreakStatusUpdated() {
        }
    }

    public interface Listener {
        void onStatusUpdated();

        void onMetadataUpdated();

        void onQueueStatusUpdated();

        void onPreloadStatusUpdated();

        void onSendingRemoteMediaRequest();

        void onAdBreakStatusUpdated();
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    public interface MediaChannelResult extends Result {
        JSONObject getCustomData();

        MediaError getMediaError();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Callback> callbacks = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<ProgressListener, Long> progressListeners = new LinkedHashMap<>();
    private MediaInfo mediaInfo;
    private MediaStatus mediaStatus;
    private TextTrackStyle textTrackStyle;
    private long positionMs;
    private long playingSince = -1;
    private long sessionId;
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            long position = getApproximateStreamPosition();
            long duration = getStreamDuration();
            for (ProgressListener listener : new ArrayList<>(progressListeners.keySet())) {
                listener.onProgressUpdated(position, duration);
            }
            if (!progressListeners.isEmpty()) {
                // All progress listeners are called together at the shortest registered period,
                // unlike the library, which calls each listener at its own period.
                handler.postDelayed(this, minInterval());
            }
        }
    };

    public RemoteMediaClient() {
    }

    public PendingResult<MediaChannelResult> load(MediaInfo mediaInfo) {
        return load(mediaInfo, new MediaLoadOptions.Builder().build());
    }

    public PendingResult<MediaChannelResult> load(MediaInfo mediaInfo, boolean autoplay, long playPosition) {
        return load(mediaInfo, new MediaLoadOptions.Builder().setAutoplay(autoplay).setPlayPosition(playPosition).build());
    }

    /** Loads the item: a new media session, the item's tracks and the given start position. */
    public PendingResult<MediaChannelResult> load(MediaInfo mediaInfo, MediaLoadOptions options) {
        this.mediaInfo = mediaInfo;
        positionMs = Math.max(0L, options.getPlayPosition());
        playingSince = -1;
        mediaStatus = new MediaStatus(mediaInfo, ++sessionId, 1, options.getPlaybackRate(), MediaStatus.PLAYER_STATE_BUFFERING,
                MediaStatus.IDLE_REASON_NONE, positionMs, MediaStatus.COMMAND_PAUSE | MediaStatus.COMMAND_SEEK, 1.0, false,
                options.getActiveTrackIds(), 0, 0, null, MediaStatus.REPEAT_MODE_REPEAT_OFF, null, false, null, null, null, null);
        mediaStatus.setCustomData(trackData());
        notifyMetadata();
        notifyStatus();
        // The receiver answers with its new state once it has read the item's playlist and buffered its start (a second on the
        // looper's clock, which stands still while the playlist is read), as a real device does.
        final MediaStatus loaded = mediaStatus;
        final int next = options.getAutoplay() ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED;
        readDuration(mediaInfo.getContentId(), new Runnable() {
            @Override
            public void run() {
                if (mediaStatus == loaded) {
                    setPlayerState(next);
                }
            }
        });
        return result(0);
    }

    public PendingResult<MediaChannelResult> play() {
        if (mediaStatus == null) {
            return result(2100);
        }
        setPlayerState(MediaStatus.PLAYER_STATE_PLAYING);
        return result(0);
    }

    /**
     * customData is ignored in this stub, whereas the library sends it to the receiver with the
     * request.
     */
    public PendingResult<MediaChannelResult> play(JSONObject customData) {
        return play();
    }

    public PendingResult<MediaChannelResult> pause() {
        if (mediaStatus == null) {
            return result(2100);
        }
        setPlayerState(MediaStatus.PLAYER_STATE_PAUSED);
        return result(0);
    }

    public PendingResult<MediaChannelResult> pause(JSONObject customData) {
        return pause();
    }

    /** Ends the item: the player goes idle with the CANCELLED reason and the item is dropped. */
    public PendingResult<MediaChannelResult> stop() {
        if (mediaStatus == null) {
            return result(2100);
        }
        positionMs = getApproximateStreamPosition();
        playingSince = -1;
        mediaStatus.setIdleReason(MediaStatus.IDLE_REASON_CANCELED);
        mediaStatus.setPlayerState(MediaStatus.PLAYER_STATE_IDLE);
        notifyStatus();
        return result(0);
    }

    public PendingResult<MediaChannelResult> stop(JSONObject customData) {
        return stop();
    }

    public PendingResult<MediaChannelResult> seek(long position) {
        if (mediaStatus == null) {
            return result(2100);
        }
        long duration = getStreamDuration();
        positionMs = Math.max(0L, duration > 0 ? Math.min(position, duration) : position);
        if (playingSince >= 0) {
            playingSince = SystemClock.elapsedRealtime();
        }
        mediaStatus.setStreamPosition(positionMs);
        notifyStatus();
        return result(0);
    }

    public PendingResult<MediaChannelResult> setActiveMediaTracks(long[] trackIds) {
        if (mediaStatus == null) {
            return result(2100);
        }
        mediaStatus.setActiveTrackIds(trackIds);
        notifyStatus();
        return result(0);
    }

    public PendingResult<MediaChannelResult> setTextTrackStyle(TextTrackStyle style) {
        if (mediaStatus == null) {
            return result(2100);
        }
        // The style is only stored here; the library sends it to the receiver.
        textTrackStyle = style;
        return result(0);
    }

    public TextTrackStyle getTextTrackStyle() {
        return textTrackStyle;
    }

    /**
     * Fires the status callbacks at once instead of asking a receiver for its status.
     */
    public PendingResult<MediaChannelResult> requestStatus() {
        notifyStatus();
        return result(0);
    }

    /**
     * Queue navigation always fails here with status 2100; the library moves to the next or
     * previous queue item.
     */
    public PendingResult<MediaChannelResult> queueNext(JSONObject customData) {
        return result(2100);
    }

    public PendingResult<MediaChannelResult> queuePrev(JSONObject customData) {
        return result(2100);
    }

    public void togglePlayback() {
        if (isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    /** Receiver side of "audio_changestream" and "subtitle_changetext": the track of that language becomes active. */
    public void setActiveLanguage(String trackType, String language) {
        if (mediaStatus == null) {
            return;
        }
        JSONObject customData = mediaStatus.getCustomData();
        try {
            if (customData == null) {
                customData = new JSONObject();
            }
            customData.put("audio".equals(trackType) ? "activeAudioLanguage" : "activeTextLanguage", language);
            mediaStatus.setCustomData(customData);
        } catch (JSONException e) {
            return;
        }
        notifyStatus();
    }

    public long getApproximateStreamPosition() {
        long position = positionMs;
        if (playingSince >= 0) {
            position += SystemClock.elapsedRealtime() - playingSince;
        }
        long duration = getStreamDuration();
        return duration > 0 ? Math.min(position, duration) : position;
    }

    /** The item's duration, or the span of its programme (customData startTime/endTime). */
    public long getStreamDuration() {
        // Unlike the library, which reports only the MediaInfo duration, this stub falls back to
        // the programme span and then to the playlist length. For example, startTime 1000 and
        // endTime 61000 give 60000.
        if (mediaInfo == null) {
            return 0L;
        }
        if (mediaInfo.getStreamDuration() > 0) {
            return mediaInfo.getStreamDuration();
        }
        JSONObject customData = mediaInfo.getCustomData();
        if (customData != null && customData.optLong("endTime") > customData.optLong("startTime")) {
            return customData.optLong("endTime") - customData.optLong("startTime");
        }
        return playlistDurationMs;
    }

    /**
     * The loaded playlist's length (its segments; 0 while live), read off the main thread as the player stand-in does.
     * The receiver also reports a master playlist's subtitle renditions as the item's text tracks, where the app sent none.
     */
    private volatile long playlistDurationMs;

    private void readDuration(final String url, final Runnable answer) {
        playlistDurationMs = 0L;
        final MediaInfo loaded = mediaInfo;
        final List<MediaTrack> texts = new ArrayList<>();
        new Thread(new Runnable() {
            public void run() {
                try {
                    URLConnection master = new URL(url).openConnection();
                    String body = read(master);
                    Matcher media = Pattern.compile("#EXT-X-MEDIA:TYPE=SUBTITLES,.*").matcher(body);
                    while (media.find()) {
                        texts.add(new MediaTrack.Builder(texts.size() + 1, MediaTrack.TYPE_TEXT).setName(attribute(media.group(), "NAME"))
                                .setLanguage(attribute(media.group(), "LANGUAGE")).setContentId(new URL(master.getURL(), attribute(media.group(), "URI")).toString())
                                .setContentType("text/vtt").build());
                    }
                    Matcher variant = Pattern.compile("#EXT-X-STREAM-INF:.*\\n(.+)").matcher(body);
                    if (variant.find()) body = read(new URL(master.getURL(), variant.group(1).trim()).openConnection()); // beside the redirected master
                    double seconds = 0;
                    Matcher segment = Pattern.compile("#EXTINF:([0-9.]+)").matcher(body);
                    while (segment.find()) seconds += Double.parseDouble(segment.group(1));
                    // The duration is set only for a finished playlist. For example, segments of
                    // 6.0 and 4.5 seconds give 10500 ms, while a live playlist keeps 0.
                    if (body.contains("#EXT-X-ENDLIST")) playlistDurationMs = (long) (seconds * 1000);
                } catch (Exception e) {
                    // no playlist: no duration, as for a live stream
                }
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (loaded == mediaInfo && !texts.isEmpty() && (loaded.getMediaTracks() == null || loaded.getMediaTracks().isEmpty())) {
                            loaded.setMediaTracks(texts);
                            mediaStatus.setCustomData(trackData());
                        }
                        answer.run();
                    }
                }, 1000L);
            }
        }).start();
    }

    /** An attribute's quoted value on a playlist tag line. */
    private static String attribute(String line, String name) {
        Matcher value = Pattern.compile(name + "=\"([^\"]*)\"").matcher(line);
        return value.find() ? value.group(1) : null;
    }

    private static String read(URLConnection connection) throws java.io.IOException {
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public MediaStatus getMediaStatus() {
        return mediaStatus;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getPlayerState() {
        return mediaStatus != null ? mediaStatus.getPlayerState() : MediaStatus.PLAYER_STATE_UNKNOWN;
    }

    public int getIdleReason() {
        return mediaStatus != null ? mediaStatus.getIdleReason() : MediaStatus.IDLE_REASON_NONE;
    }

    public boolean isLiveStream() {
        return mediaInfo != null && mediaInfo.getStreamType() == MediaInfo.STREAM_TYPE_LIVE;
    }

    public boolean isPlaying() {
        return getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public boolean isPaused() {
        return getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED;
    }

    public boolean isBuffering() {
        return getPlayerState() == MediaStatus.PLAYER_STATE_BUFFERING;
    }

    /**
     * Always false, since ad breaks are not modelled here, unlike the library.
     */
    public boolean isPlayingAd() {
        return false;
    }

    public boolean hasMediaSession() {
        return mediaStatus != null;
    }

    public void registerCallback(Callback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public void addListener(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public boolean addProgressListener(ProgressListener listener, long periodMs) {
        if (listener == null || progressListeners.containsKey(listener)) {
            return false;
        }
        boolean first = progressListeners.isEmpty();
        progressListeners.put(listener, periodMs);
        if (first) {
            handler.postDelayed(progressTick, minInterval());
        }
        return true;
    }

    public void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
        if (progressListeners.isEmpty()) {
            handler.removeCallbacks(progressTick);
        }
    }

    public String getNamespace() {
        return NAMESPACE;
    }

    /** The session ended: the receiver's item is gone and nothing ticks any more. */
    public void release() {
        handler.removeCallbacks(progressTick);
        progressListeners.clear();
        mediaInfo = null;
        mediaStatus = null;
        playingSince = -1;
    }

    private void setPlayerState(int state) {
        positionMs = getApproximateStreamPosition();
        playingSince = state == MediaStatus.PLAYER_STATE_PLAYING ? SystemClock.elapsedRealtime() : -1;
        mediaStatus.setStreamPosition(positionMs);
        mediaStatus.setIdleReason(MediaStatus.IDLE_REASON_NONE);
        mediaStatus.setPlayerState(state);
        notifyStatus();
    }

    private long minInterval() {
        long interval = Long.MAX_VALUE;
        for (Long period : progressListeners.values()) {
            interval = Math.min(interval, period);
        }
        return interval == Long.MAX_VALUE ? 1000L : interval;
    }

    /** The receiver reports the item's tracks in its status customData, as the app reads them. */
    private JSONObject trackData() {
        JSONObject data = new JSONObject();
        try {
            JSONArray audio = new JSONArray();
            JSONArray text = new JSONArray();
            List<MediaTrack> tracks = mediaInfo != null ? mediaInfo.getMediaTracks() : null;
            if (tracks != null) {
                for (MediaTrack track : tracks) {
                    JSONObject entry = new JSONObject();
                    entry.put("id", track.getId());
                    entry.put("name", track.getName());
                    entry.put("lang", track.getLanguage());
                    entry.put("src", track.getContentId());
                    entry.put("mimeType", track.getContentType());
                    (track.getType() == MediaTrack.TYPE_AUDIO ? audio : text).put(entry);
                }
            }
            data.put("audioTracks", audio);
            data.put("textTracks", text);
        } catch (JSONException e) {
            // left empty
        }
        return data;
    }

    private void notifyStatus() {
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onStatusUpdated();
        }
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onStatusUpdated();
        }
    }

    private void notifyMetadata() {
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onMetadataUpdated();
        }
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onMetadataUpdated();
        }
    }

    /**
     * Every request completes at once with this code, 0 for success and 2100 for failure here; the
     * library's results instead wait for the receiver's answer.
     */
    private static PendingResult<MediaChannelResult> result(final int statusCode) {
        MediaChannelResult result = new MediaChannelResult() {
            @Override
            public JSONObject getCustomData() {
                return null;
            }

            @Override
            public MediaError getMediaError() {
                return null;
            }

            @Override
            public Status getStatus() {
                return new Status(statusCode);
            }
        };
        return PendingResults.immediatePendingResult(result);
    }
}
