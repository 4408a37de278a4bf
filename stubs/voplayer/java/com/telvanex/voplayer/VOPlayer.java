package com.telvanex.voplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.telvanex.drm.impl.VerimatrixAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;

import player.core.util.HttpClient;

import streaming.mode.b_2;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the player SDK's VOPlayer (a renderer and a device). It decodes nothing: prepare
 * reads the HLS playlist at the data source (to learn the duration and whether it is live), and
 * the player then keeps state and a position that moves with the clock while started. Callbacks
 * go to the registered listener lists on the main looper in the order a player would fire them:
 * prepared, buffering 0..100, seek complete, completion, error. A master playlist's subtitle
 * renditions (#EXT-X-MEDIA:TYPE=SUBTITLES) are its subtitle tracks; while the selected one is on
 * and playing, the player reads its WebVTT and fires info 2100/2200 (extra = the cue's index) at
 * each cue's start and end, W(index) giving the cue. Members keep the SDK's obfuscated names that
 * the app calls.
 */
public class VOPlayer {
    /** Buffering percent. */
    public interface i_2 { default void c(VOPlayer player, int percent) {} }
    /** Playback completed. */
    public interface j_2 { default void g(VOPlayer player) {} }
    /** Error (type, code). */
    public interface l_2 { default boolean d(VOPlayer player, int type, int code) { return false; } }
    /** Info (what, extra): 1000/1002 bitrate, 1000/1013 metadata, 2100/2200 subtitle, 11000/1100x ads. */
    public interface m_2 { default boolean f(VOPlayer player, int what, int extra) { return false; } }
    /** DRM event. */
    public interface n { default void h(VOPlayer player, int event) {} }
    /** Prepared. */
    public interface o { default void k(VOPlayer player) {} }
    /** Seek complete. */
    public interface p { default void e(VOPlayer player) {} }
    /** Video size (width, height). */
    public interface q { default void j(VOPlayer player, int width, int height) {} }

    public enum c_2 { AD_REQUEST_VAST_URI, AD_REQUEST_VMAP_URI }

    /** A video quality (a = bitrate in bit/s). */
    public static final class VideoQuality {
        public int a;
        public int width;
        public int height;
        public VideoQuality(int bitrate, int width, int height) { this.a = bitrate; this.width = width; this.height = height; }
    }

    public static final class AdInformation {
        public int adId;
        public String mediaUri;
        public String mimeType;
        public int width, height, expandedWidth, expandedHeight;
        public boolean scalable, closable, maintainAspectRatio;
    }

    public static final class AdBannerParameters {
        public enum AdBannerEvent { AD_BANNER_EVENT_CHANGED, AD_BANNER_EVENT_CLICKED, AD_BANNER_EVENT_REPORTED, AD_BANNER_EVENT_DIMENSIONS_CHANGED }
        public interface AdBannerEventListener { void onAdBannerEvent(AdBannerEvent event, Object info); }
        public AdBannerEventListener eventListener;
        public boolean closable = true;
        public boolean visibility = true;
        public int duration;
        public String requestURL;
    }

    /** The SDK's renderer callback holder. */
    public static class PlayerEventHandler {
        public VOPlayer player;
        public PlayerEventHandler(VOPlayer player) { this.player = player; }
    }

    public final List<o> L0 = new CopyOnWriteArrayList<>();
    public final List<i_2> M0 = new CopyOnWriteArrayList<>();
    public final List<j_2> N0 = new CopyOnWriteArrayList<>();
    public final List<l_2> P0 = new CopyOnWriteArrayList<>();
    public final List<p> Q0 = new CopyOnWriteArrayList<>();
    public final List<q> R0 = new CopyOnWriteArrayList<>();
    public final List<m_2> S0 = new CopyOnWriteArrayList<>();

    /** Set by the app once J() has run for this player. */
    public boolean l;

    public final Context context;
    public final Handler main = new Handler(Looper.getMainLooper());
    public String platform;
    public String url;
    public String adUrl;
    public boolean startOver;
    public int maxBitrate = Integer.MAX_VALUE;
    public int bitrate;
    public int renderer;
    public int subtitleMode;
    public final HashMap<String, Object> options = new HashMap<>();
    public Object display;

    /** IDLE, PREPARING, PREPARED, STARTED, PAUSED, COMPLETED, ERROR. */
    public String status = "IDLE";
    public boolean live;
    public int durationMs;
    public long positionMs;
    public long startedAt;
    public VOAudioTrack[] audioTracks = new VOAudioTrack[0];
    public VOSubtitleTrack[] subtitleTracks;
    public int audioTrack;
    public long subtitleTrack = -1;
    public boolean subtitlesOn;
    /** The subtitle tracks' playlist URIs, and the selected track's cues once read ({start ms, end ms} and text). */
    private final List<String> subtitleUris = new ArrayList<>();
    private final List<long[]> cueTimes = new ArrayList<>();
    private final List<String> cueTexts = new ArrayList<>();
    private final Object cueToken = new Object();
    private int cueLoads;
    private int generation;

    public VOPlayer(Context context) {
        this.context = context;
    }

    // ------------------------------------------------------------ SDK statics

    public static String getSdkVersion(Context context) { return "0.0-standin"; }

    public static String getPlatformName(Context context) { return "android-jvm"; }

    public static String getLicenseOption(Context context) { return "none"; }

    public static String U(Context context) throws VOException { return getSdkVersion(context); }

    /** The device's unique id for DRM: there is no DRM client, so it cannot be given. */
    public static String Y(Context context) throws VOException {
        throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE, "no DRM client");
    }

    /** Whether the DRM client is provisioned: never. */
    public static boolean c0(Context context) { return false; }

    /** Provisions the DRM client: refused. */
    public static boolean p0(Context context, boolean force, boolean online) { return false; }

    public static void removeListener(VOPlayer player) {
        if (player != null) player.E0();
    }

    // ------------------------------------------------------------ configuration

    public void C0(String platform) { this.platform = platform; }

    public void J() { }

    public void r0(int renderer) { this.renderer = renderer; }

    public void y0(int maxBitrate) { this.maxBitrate = maxBitrate; }

    public void u0(HashMap options) { this.options.putAll(options); }

    public void s0(int subtitleMode) { this.subtitleMode = subtitleMode; }

    public void x0(boolean startOver) { this.startOver = startOver; }

    public void D0(Object display) { this.display = display; }

    /** The DRM agent (the Verimatrix one); its licence side refuses. */
    public b_2 K() {
        if (VerimatrixAgent.instance == null) {
            VerimatrixAgent.instance = new VerimatrixAgent();
            VerimatrixAgent.storagePath = context.getFilesDir().getAbsolutePath();
            VerimatrixAgent.deviceId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            if (VerimatrixAgent.deviceId == null) VerimatrixAgent.deviceId = "device";
        }
        return VerimatrixAgent.instance;
    }

    public void s(String adRequestUrl, c_2 type) { this.adUrl = adRequestUrl; }

    public void v0(String url) {
        if (!"IDLE".equals(status)) throw new IllegalStateException("setDataSource in state " + status);
        this.url = url;
    }

    // ------------------------------------------------------------ life cycle

    /** prepareAsync: reads the playlist off the main thread, then reports prepared (or an error). */
    public void l0() {
        if (url == null || !"IDLE".equals(status)) throw new IllegalStateException("prepare in state " + status);
        status = "PREPARING";
        adEnd = null; // an ad of an earlier source whose end never came (its looper was reset) no longer plays
        final int gen = generation;
        final String source = url, ad = adUrl;
        new Thread(new Runnable() {
            public void run() {
                HttpClient.HttpResponse master = HttpClient.request(source, "GET", null, null, true);
                final List<String[]> renditions = new ArrayList<>();
                if (master != null && master.body != null && new String(master.body).contains("#EXT-X-STREAM-INF")) {
                    Matcher media = Pattern.compile("#EXT-X-MEDIA:TYPE=SUBTITLES,.*").matcher(new String(master.body));
                    while (media.find()) renditions.add(new String[] { attribute(media.group(), "LANGUAGE"), attribute(media.group(), "NAME"), resolve(master.url, attribute(media.group(), "URI")) });
                    Matcher variant = Pattern.compile("#EXT-X-STREAM-INF:.*\\n(.+)").matcher(new String(master.body));
                    if (variant.find()) master = HttpClient.request(resolve(master.url, variant.group(1).trim()), "GET", null, null, true);
                }
                final HttpClient.HttpResponse r = master;
                final HttpClient.HttpResponse adr = ad == null ? null : HttpClient.request(ad, "GET", null, null, true);
                main.post(new Runnable() {
                    public void run() {
                        if (gen != generation) return;
                        if (r == null || r.statusCode != 200 || r.body == null || !new String(r.body).startsWith("#EXTM3U")) {
                            error(4000, r == null ? 4001 : 4002);
                            return;
                        }
                        readPlaylist(new String(r.body));
                        if (!renditions.isEmpty()) subtitleTracks = new VOSubtitleTrack[renditions.size()];
                        for (int i = 0; i < renditions.size(); i++) {
                            subtitleTracks[i] = new VOSubtitleTrack(renditions.get(i)[0], renditions.get(i)[1], i, false, i);
                            subtitleUris.add(renditions.get(i)[2]);
                        }
                        status = "PREPARED";
                        loadCues();
                        bitrate = Math.min(maxBitrate, 2500000);
                        for (o listener : L0) listener.k(VOPlayer.this);
                        for (q listener : R0) listener.j(VOPlayer.this, 1280, 720);
                        if (adr != null && adr.statusCode == 200 && adr.body != null && new String(adr.body).contains("<Linear")) {
                            playAd(new String(adr.body));
                        }
                    }
                });
            }
        }, "VOPlayer-prepare").start();
    }

    /** start */
    public void F0() {
        if (!("PREPARED".equals(status) || "PAUSED".equals(status) || "STARTED".equals(status) || "COMPLETED".equals(status)))
            throw new IllegalStateException("start in state " + status);
        if ("STARTED".equals(status)) return;
        if ("COMPLETED".equals(status)) positionMs = 0;
        status = "STARTED";
        startedAt = SystemClock.uptimeMillis();
        final int gen = generation;
        for (i_2 listener : M0) listener.c(this, 0);
        scheduleCues();
        main.post(new Runnable() {
            public void run() {
                if (gen != generation || !"STARTED".equals(status)) return;
                for (m_2 listener : S0) listener.f(VOPlayer.this, 1000, 1002);
                for (i_2 listener : M0) listener.c(VOPlayer.this, 100);
            }
        });
        scheduleCompletion();
    }

    /** start at a position (ms). */
    public void G0(double positionMs) {
        this.positionMs = clamp((long) positionMs);
        F0();
    }

    /** pause */
    public void k0() {
        if (!"STARTED".equals(status)) {
            if ("PAUSED".equals(status) || "PREPARED".equals(status)) return;
            throw new IllegalStateException("pause in state " + status);
        }
        positionMs = currentPosition();
        status = "PAUSED";
        generation++;
        scheduleCues();
    }

    /** seekTo(ms, mode); while preparing it sets where playback starts (the app seeks a start-over item then) */
    public void q0(int positionMs, int mode) {
        if ("IDLE".equals(status) || "ERROR".equals(status))
            throw new IllegalStateException("seek in state " + status);
        this.positionMs = clamp(positionMs);
        if ("STARTED".equals(status)) {
            startedAt = SystemClock.uptimeMillis();
            generation++;
            scheduleCompletion();
        }
        if (shownCue >= 0) cueEvent(2200, shownCue);
        scheduleCues();
        main.post(new Runnable() {
            public void run() {
                for (p listener : Q0) listener.e(VOPlayer.this);
                if ("STARTED".equals(status)) for (i_2 listener : M0) listener.c(VOPlayer.this, 100); // the seek's buffering ends
            }
        });
    }

    /** The running VAST ad's end, while it plays, and its start and length. */
    private Runnable adEnd;
    private long adStartedAt, adMs;

    /** stop; while a VAST ad plays, skips it (the ad ends now and the content goes on) */
    public void E0() {
        if (adEnd != null) {
            main.removeCallbacks(adEnd);
            adEnd.run();
            return;
        }
        if ("STARTED".equals(status)) positionMs = currentPosition();
        status = "STOPPED";
        generation++;
        scheduleCues();
    }

    /** reset: back to IDLE, data source cleared. */
    public void n0() {
        generation++;
        if (adEnd != null) main.removeCallbacks(adEnd); // a running ad goes with its source (a seek or pause leaves it running)
        adEnd = null;
        status = "IDLE";
        url = null;
        adUrl = null;
        positionMs = 0;
        durationMs = 0;
        startOver = false;
        subtitleTracks = null;
        subtitleUris.clear();
        loadCues();
    }

    // ------------------------------------------------------------ state

    public boolean d0() { return "STARTED".equals(status); }

    /** position in ms; the ad's while a VAST ad plays */
    public int P() { return adEnd != null ? (int) Math.min(adMs, SystemClock.uptimeMillis() - adStartedAt) : (int) currentPosition(); }

    /** duration in ms; 0 for live; the ad's while a VAST ad plays */
    public int R() { return adEnd != null ? (int) adMs : live ? 0 : durationMs; }

    /** current bitrate (bit/s) */
    public int S() { return bitrate; }

    /** measured bandwidth (bit/s) */
    public int T() { return "STARTED".equals(status) ? bitrate * 2 : 0; }

    /** the stream's title for analytics */
    public String V() { return url; }

    public VideoQuality[] L() { return new VideoQuality[] { new VideoQuality(Math.min(maxBitrate, 2500000), 1280, 720) }; }

    public VOAudioTrack[] M() { return audioTracks; }

    public VOSubtitleTrack[] X() { return subtitleTracks; }

    /** The cue of a 2100 event: WebVTT text. */
    public VOSubtitle W(int index) throws UnsupportedEncodingException {
        if (index < 0 || index >= cueTexts.size()) return null;
        VOSubtitle cue = new VOSubtitle(cueTexts.get(index), null, VOSubtitle.Format_UTF8);
        cue.mSubType = VOSubtitle.Type_WEBVTT;
        cue.mSubSettingsAttributes = new VOSubtitleSettingsAttributes();
        return cue;
    }

    public void t0(int id) { audioTrack = id; }

    public void A0(long id, Integer index) {
        subtitleTrack = id;
        loadCues();
    }

    public void B0(boolean on) {
        subtitlesOn = on;
        loadCues();
    }

    // ------------------------------------------------------------ inside

    public long currentPosition() {
        if (!"STARTED".equals(status)) return positionMs;
        return clamp(positionMs + SystemClock.uptimeMillis() - startedAt);
    }

    private long clamp(long position) {
        if (position < 0) return 0;
        if (!live && durationMs > 0 && position > durationMs) return durationMs;
        return position;
    }

    private void readPlaylist(String playlist) {
        live = !playlist.contains("#EXT-X-ENDLIST");
        double seconds = 0;
        Matcher m = Pattern.compile("#EXTINF:([0-9.]+)").matcher(playlist);
        while (m.find()) seconds += Double.parseDouble(m.group(1));
        durationMs = (int) (seconds * 1000);
        audioTracks = new VOAudioTrack[] { new VOAudioTrack("und", "default", "aac", true, false) };
    }

    private void scheduleCompletion() {
        if (live || durationMs <= 0) return;
        final int gen = generation;
        main.postDelayed(new Runnable() {
            public void run() {
                if (gen != generation || !"STARTED".equals(status)) return;
                positionMs = durationMs;
                status = "COMPLETED";
                for (j_2 listener : N0) listener.g(VOPlayer.this);
            }
        }, Math.max(0, durationMs - positionMs));
    }

    private void playAd(String vast) {
        Matcher m = Pattern.compile("<Duration>(\\d+):(\\d+):(\\d+)").matcher(vast);
        long ms = m.find() ? (Integer.parseInt(m.group(1)) * 3600L + Integer.parseInt(m.group(2)) * 60L + Integer.parseInt(m.group(3))) * 1000L : 0;
        adStartedAt = SystemClock.uptimeMillis();
        adMs = ms;
        for (m_2 listener : S0) listener.f(this, 11000, 11001);
        adEnd = new Runnable() {
            public void run() {
                adEnd = null;
                for (m_2 listener : S0) listener.f(VOPlayer.this, 11000, 11002);
            }
        };
        main.postDelayed(adEnd, ms);
    }

    private static String attribute(String tag, String name) {
        Matcher m = Pattern.compile(name + "=\"?([^\",]*)").matcher(tag);
        return m.find() ? m.group(1) : null;
    }

    private static String resolve(URL base, String uri) {
        try {
            return new URL(base, uri).toString();
        } catch (Exception e) {
            return uri;
        }
    }

    /** Reads the selected subtitle track's WebVTT (through its playlist) off the main thread, then schedules its cues. */
    private void loadCues() {
        if (shownCue >= 0) cueEvent(2200, shownCue);
        cueLoads++;
        cueTimes.clear();
        cueTexts.clear();
        scheduleCues();
        if (!subtitlesOn || subtitleTrack < 0 || subtitleTrack >= subtitleUris.size()) return;
        final String playlist = subtitleUris.get((int) subtitleTrack);
        final int load = cueLoads;
        new Thread(new Runnable() {
            public void run() {
                final StringBuilder vtt = new StringBuilder();
                HttpClient.HttpResponse p = HttpClient.request(playlist, "GET", null, null, true);
                if (p != null && p.body != null)
                    for (String line : new String(p.body).split("\n")) {
                        if (line.trim().isEmpty() || line.startsWith("#")) continue;
                        HttpClient.HttpResponse segment = HttpClient.request(resolve(p.url, line.trim()), "GET", null, null, true);
                        if (segment != null && segment.body != null) vtt.append(new String(segment.body)).append("\n\n");
                    }
                main.post(new Runnable() {
                    public void run() {
                        if (load != cueLoads) return;
                        for (String block : vtt.toString().replace("\r", "").split("\n\\s*\n")) {
                            int arrow = block.indexOf("-->");
                            if (arrow < 0) continue;
                            int lineStart = block.lastIndexOf('\n', arrow) + 1, lineEnd = block.indexOf('\n', arrow);
                            if (lineEnd < 0) continue;
                            cueTimes.add(new long[] { vttTime(block.substring(lineStart, arrow)), vttTime(block.substring(arrow + 3, lineEnd).trim().split("\\s")[0]) });
                            cueTexts.add(block.substring(lineEnd + 1));
                        }
                        scheduleCues();
                    }
                });
            }
        }, "VOPlayer-subtitles").start();
    }

    /** hh:mm:ss.ttt or mm:ss.ttt in ms. */
    private static long vttTime(String time) {
        String[] parts = time.trim().split("[:.]");
        long seconds = 0;
        for (int i = 0; i < parts.length - 1; i++) seconds = seconds * 60 + Long.parseLong(parts[i]);
        return seconds * 1000 + Long.parseLong(parts[parts.length - 1]);
    }

    /**
     * Fires each coming cue's 2100 at its start and 2200 at its end while playing. In subtitle mode 3
     * the app shows the cues itself (from the info events); otherwise the SDK's view renders them.
     */
    private void scheduleCues() {
        main.removeCallbacksAndMessages(cueToken);
        if (!"STARTED".equals(status) || !subtitlesOn) return;
        long now = SystemClock.uptimeMillis(), position = currentPosition();
        for (int i = 0; i < cueTimes.size(); i++) {
            final long[] cue = cueTimes.get(i);
            if (cue[1] <= position) continue;
            final int index = i;
            for (final int what : new int[] { 2100, 2200 }) {
                main.postAtTime(new Runnable() {
                    public void run() {
                        cueEvent(what, index);
                    }
                }, cueToken, now + Math.max(0, (what == 2100 ? cue[0] : cue[1]) - position));
            }
        }
    }

    /** The cue on screen (-1: none); a seek or another track takes it off. */
    private int shownCue = -1;

    private void cueEvent(int what, int index) {
        shownCue = what == 2100 ? index : -1;
        for (m_2 listener : S0) listener.f(this, what, index);
        try {
            if (subtitleMode != 3 && display instanceof VOSurfaceView) ((VOSurfaceView) display).handleSubtitle(what, index, what == 2100 ? W(index) : null);
        } catch (UnsupportedEncodingException e) {
        }
    }

    private void error(int type, int code) {
        status = "ERROR";
        generation++;
        for (l_2 listener : P0) listener.d(this, type, code);
    }
}
