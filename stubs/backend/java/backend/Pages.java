/*
 * Stand-in for the operator's backend (the OTT service the app posts to): everything it serves
 * besides the REST methods. The localization .properties file, the skin's images, the EPG day
 * files, the stream URLs with their redirect probe and keepalive, the session ping, the ad server
 * (VAST), subtitles, the PPV purchase page, the image transcoder, and short documents for the URLs in the settings.
 */
package backend;

import backend.Json.Req;
import backend.Store.Cust;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Pages {
    /** The key and IV that the app's EPG file reader uses, as the app writes them; the day files are made to match. */
    private static final String EPG_FILE_KEY = "YXYxaU9uMzBNRkRKMzRBUw==", EPG_FILE_IV = "YVZJaU9uRkVzVzJvbUc3bw==";

    final Store s;
    Methods methods;
    /** Access tokens the Graph stand-in gave out, and their users. */
    private final Map<String, String> graphTokens = new HashMap<>();

    Pages(Store s) { this.s = s; }

    long skinChangeTime() { return modified("skin.json"); }

    long localizationChangeTime() { return modified("localization"); }

    private long modified(String name) {
        try {
            return Files.getLastModifiedTime(s.dir.resolve(name)).toMillis();
        } catch (IOException e) {
            return s.loadedAt;
        }
    }

    String localizationUrl(String base, String op, String langRef) {
        JsonObject lang = s.language(langRef);
        return base + "/OTTResources/localization/" + (op == null ? "default" : op) + "/" + Json.str(lang, "LanguageReferenceID") + ".properties";
    }

    /** The language's texts from its file, plus keys made from the data (ratings, packages, languages). */
    Map<String, String> translations(JsonObject lang) {
        Map<String, String> out = new TreeMap<>();
        Properties p = new Properties();
        try {
            p.load(new StringReader(Files.readString(s.dir.resolve("localization").resolve(Json.str(lang, "File")), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new IllegalStateException("localization file missing for " + lang, e);
        }
        for (String k : p.stringPropertyNames()) out.put(k, p.getProperty(k));
        for (JsonElement e : s.ops.getAsJsonArray("ContentRatings")) {
            JsonObject r = e.getAsJsonObject();
            out.put("profile_details.content_rating_" + r.get("Value").getAsInt(), Json.str(r, "Name"));
        }
        for (Cust c : s.customers.values())
            for (JsonObject sub : c.subscriptions())
                for (JsonElement o : Json.arr(sub, "Options"))
                    out.put("subscription_package." + Json.str(o.getAsJsonObject(), "ReferenceID") + ".title", Json.str(o.getAsJsonObject(), "Name"));
        for (JsonElement e : s.ops.getAsJsonArray("Languages")) {
            JsonObject l = e.getAsJsonObject();
            out.put("languages.threeletteriso." + Json.str(l, "ThreeLetter"), Json.str(l, "LanguageName"));
            out.put("common.language." + Json.str(l, "LanguageName").toLowerCase(Locale.ROOT), Json.str(l, "LanguageName"));
        }
        Map<String, String> lower = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : out.entrySet()) lower.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue());
        return lower;
    }

    // ================================================================ routing

    /** Serves a non-method path; false when there is no such page. */
    boolean serve(HttpExchange ex, String path, String base) throws IOException {
        String[] seg = path.substring(1).split("/");
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        if (path.equals("/") || path.isEmpty()) {
            text(ex, 200, "text/plain", "Operator backend stand-in. POST JSON to <any prefix>/restService/<Method>.\n");
            return true;
        }
        if (path.startsWith("/OTTResources/localization/") && seg.length == 4) {
            String langRef = seg[3].replace(".properties", "");
            StringBuilder sb = new StringBuilder("# " + seg[2] + " " + langRef + "\n");
            Properties p = new Properties();
            p.putAll(translations(s.language(langRef)));
            java.io.StringWriter w = new java.io.StringWriter();
            p.store(w, null);
            sb.append(w);
            text(ex, 200, "text/plain; charset=utf-8", sb.toString());
            return true;
        }
        if ((seg[0].equals("OTTResources") && seg.length == 4 && seg[1].equals("channelepg"))
                || (seg[0].equals("channelepg") && seg.length == 3)) {
            return epgFile(ex, seg[seg.length - 2], seg[seg.length - 1].replace(".txt", ""), base);
        }
        if (seg[0].equals("img")) return image(ex, seg);
        if (seg[0].equals("transcode") && seg.length == 1) return transcode(ex, q, base);
        if (seg[0].equals("stream") && seg.length == 3) return streamProbe(ex, seg[1], seg[2].replace(".m3u8", ""), base);
        if (seg[0].equals("cdn") && seg.length >= 4) return cdn(ex, seg);
        if (seg[0].equals("search") && seg.length == 2 && seg[1].equals("autocomplete")) {
            text(ex, 200, "application/json; charset=utf-8", methods.autocomplete(q.get("q"), q.get("operator"), "true".equals(q.get("vsonly"))).toString());
            return true;
        }
        if (seg[0].equals("sessionping")) {
            text(ex, 200, "text/plain", methods.ping(q.get("device"), q.get("customer"), q.get("bookmark")));
            return true;
        }
        if (seg[0].equals("ads") && seg.length == 2 && seg[1].equals("vast")) {
            text(ex, 200, "application/xml; charset=utf-8", vast(base, q.getOrDefault("zone", "preroll"), q.get("customerId")));
            return true;
        }
        if (seg[0].equals("ads") && seg.length == 2 && seg[1].equals("track")) {
            ex.sendResponseHeaders(204, -1);
            ex.close();
            return true;
        }
        if (seg[0].equals("subs") && seg.length == 2) return subtitles(ex, seg[1].replace(".vtt", ""));
        if (seg[0].equals("ppv") && seg.length == 2 && seg[1].equals("purchase")) return ppvPage(ex, q);
        if (seg[0].equals("openid") && path.endsWith("/.well-known/openid-configuration")) {
            String iss = base + "/openid";
            text(ex, 200, "application/json", Json.obj("issuer", iss, "authorization_endpoint", iss + "/authorize",
                    "token_endpoint", iss + "/token", "jwks_uri", iss + "/jwks", "response_types_supported", List.of("code"),
                    "subject_types_supported", List.of("public"), "id_token_signing_alg_values_supported", List.of("RS256"),
                    "scopes_supported", List.of("openid", "email", "profile")).toString());
            return true;
        }
        if (seg[0].equals("openid") && seg.length == 2 && seg[1].equals("authorize")) return authorize(ex, q);
        if (seg[0].equals("graph") && seg.length == 2) return graph(ex, seg[1], q);
        if (seg[0].equals("docs") && seg.length == 2) {
            text(ex, 200, "text/html; charset=utf-8", "<html><body><h1>" + esc(seg[1]) + "</h1><p>Operator document placeholder.</p></body></html>");
            return true;
        }
        return false;
    }

    /**
     * The provider's authorization endpoint. The browser's sign-in page sends the account's login and
     * password with the app's request; a known account of the provider goes back to the client's redirect
     * URI with the request's state and an authorization code (the stand-in issues the subject as the code,
     * see Methods.openIdPayload). Otherwise the sign-in page answers with its message.
     */
    private boolean authorize(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject p = methods.providerByClient(q.get("client_id"));
        String redirect = p == null ? null : Json.str(p.getAsJsonObject("Settings"), "OpenIdRedirectEndpointAndroid");
        if (redirect == null || !redirect.equals(q.get("redirect_uri")) || !"code".equals(q.get("response_type"))) {
            text(ex, 400, "text/plain; charset=utf-8", "Unknown client, redirect URI or response type.");
            return true;
        }
        String sub = methods.openIdSubject(p, q.get("login"), q.get("password"));
        if (sub == null) {
            text(ex, 200, "text/plain; charset=utf-8", q.containsKey("login") ? "Wrong login or password." : "Sign in to " + Json.str(p, "OpenIdProviderName") + ".");
            return true;
        }
        String state = q.get("state");
        ex.getResponseHeaders().add("Location", redirect + "?code=" + URLEncoder.encode(sub, StandardCharsets.UTF_8)
                + (state == null ? "" : "&state=" + URLEncoder.encode(state, StandardCharsets.UTF_8)));
        ex.sendResponseHeaders(302, -1);
        ex.close();
        return true;
    }

    /**
     * Facebook's Graph API: /graph/oauth gives an account of the Facebook provider an access token (for
     * an application id, the email and the password); /graph/me answers the token's user.
     */
    private boolean graph(HttpExchange ex, String what, Map<String, String> q) throws IOException {
        JsonObject fb = methods.providerByName("Facebook");
        if (fb == null) return false;
        if (what.equals("oauth")) {
            String sub = methods.openIdSubject(fb, q.get("email"), q.get("password"));
            // This stub takes the email and password straight from the query and checks only that
            // client_id is not empty. Facebook's own token endpoint instead exchanges an
            // authorization code, together with the app's secret, for an access token.
            if (q.getOrDefault("client_id", "").isEmpty() || sub == null) {
                text(ex, 400, "text/plain; charset=utf-8", "Wrong email or password.");
                return true;
            }
            String token = s.nextId("FB");
            synchronized (graphTokens) {
                graphTokens.put(token, sub);
            }
            text(ex, 200, "application/json", Json.obj("access_token", token, "user_id", sub).toString());
            return true;
        }
        if (!what.equals("me")) return false;
        String sub;
        synchronized (graphTokens) {
            sub = graphTokens.get(q.get("access_token"));
        }
        for (Cust c : s.customers.values())
            for (JsonElement e : Json.arr(c.d, "OpenId"))
                if (sub != null && Json.str(e.getAsJsonObject(), "Provider").equals(Json.str(fb, "OpenIdProviderReferenceId"))
                        && Json.str(e.getAsJsonObject(), "Sub").equals(sub)) {
                    // The query's fields parameter is ignored here, so this stub always answers
                    // id, first and last name and email. Facebook's Graph API returns only the
                    // fields a request asks for, and by default that is id and name.
                    text(ex, 200, "application/json", Json.obj("id", sub, "first_name", Json.str(c.d, "FirstName"),
                            "last_name", Json.str(c.d, "LastName"), "email", Json.str(c.d, "Email")).toString());
                    return true;
                }
        text(ex, 401, "application/json", Json.obj("error", "Invalid access token").toString());
        return true;
    }

    // ================================================================ EPG day files

    /**
     * One local day of one operator's EPG, in the app's day-file format: the
     * {ErrorCode, ErrorDescription, Result: [channels with EpgList]} JSON, gzipped, AES/CBC encrypted, Base64 text.
     */
    private boolean epgFile(HttpExchange ex, String op, String date, String base) throws IOException {
        LocalDate d;
        try {
            d = LocalDate.parse(date, Store.YMD);
        } catch (RuntimeException e) {
            return false;
        }
        if (s.operator(op) == null || !s.epgDayAvailable(d)) return false;
        String json;
        synchronized (s) {
            Req r = new Req(new JsonObject(), base, "");
            List<JsonObject> chans = new ArrayList<>();
            for (JsonObject ch : s.channelsOf(op)) chans.add(methods.epgChannel(ch, s.day(ch, d), null, r));
            json = Json.obj("ErrorCode", 0, "ErrorDescription", null, "Result", Json.arr(chans)).toString();
        }
        try {
            ByteArrayOutputStream gz = new ByteArrayOutputStream();
            try (GZIPOutputStream z = new GZIPOutputStream(gz)) {
                z.write(json.getBytes(StandardCharsets.UTF_8));
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(EPG_FILE_KEY), "AES"),
                    new IvParameterSpec(Base64.getDecoder().decode(EPG_FILE_IV)));
            text(ex, 200, "text/plain", Base64.getEncoder().encodeToString(cipher.doFinal(gz.toByteArray())));
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
        return true;
    }

    // ================================================================ images

    /** Placeholder PNGs: /img/<kind>/.../<id>.png; skin images by key, the rest by kind. */
    private boolean image(HttpExchange ex, String[] seg) throws IOException {
        String file = imageFile(seg);
        if (file == null) return false;
        send(ex, 200, "image/png", Files.readAllBytes(s.dir.resolve("img").resolve(file)));
        return true;
    }

    private String imageFile(String[] seg) {
        if (seg.length < 3 || !seg[seg.length - 1].endsWith(".png")) return null;
        String key = seg[seg.length - 1].substring(0, seg[seg.length - 1].length() - 4);
        switch (seg[1]) {
            case "skin": {
                JsonObject files = s.skin.getAsJsonObject("ImageFiles");
                return files.has(key) ? files.get(key).getAsString() : "icon.png";
            }
            case "channel": return "channel.png";
            case "poster": return "poster.png";
            case "background": return "background.png";
            case "openid": return "logo.png";
            default: return "landscape.png";
        }
    }

    /**
     * The operator's image transcoder (the setting ImageTranscoderUrl; the app's pattern is urlTranscoderPattern):
     * the image of this server that `url` names, scaled to `width` and `height` where the request gives them
     * (one of them alone keeps the image's aspect ratio).
     */
    private boolean transcode(HttpExchange ex, Map<String, String> q, String base) throws IOException {
        String url = q.getOrDefault("url", "");
        String file = url.startsWith(base + "/img/") ? imageFile(url.substring(base.length() + 1).split("[/?]")) : null;
        if (file == null) return false;
        BufferedImage img = ImageIO.read(s.dir.resolve("img").resolve(file).toFile());
        int w = q.getOrDefault("width", "").matches("\\d+") ? Integer.parseInt(q.get("width")) : 0;
        int h = q.getOrDefault("height", "").matches("\\d+") ? Integer.parseInt(q.get("height")) : 0;
        if (w > 0 || h > 0) {
            BufferedImage scaled = new BufferedImage(w > 0 ? w : img.getWidth() * h / img.getHeight(),
                    h > 0 ? h : img.getHeight() * w / img.getWidth(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = scaled.createGraphics();
            g.drawImage(img, 0, 0, scaled.getWidth(), scaled.getHeight(), null);
            g.dispose();
            img = scaled;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
        return true;
    }

    // ================================================================ streams

    /** Whether a stream kind and id name something the data has. */
    private boolean streamExists(String kind, String id) {
        switch (kind) {
            case "live": case "radio": return s.channel(id) != null;
            case "catchup": case "startover": case "npvr": return s.event(id) != null;
            case "vod": case "trailer": return methods.vodExists(id);
            case "ad": return true;
            default: return false;
        }
    }

    /** The redirect probe: a stream URL answers with a redirect to a per-session CDN URL. */
    private boolean streamProbe(HttpExchange ex, String kind, String id, String base) throws IOException {
        if (!streamExists(kind, id)) return false;
        String token;
        synchronized (s) {
            token = s.nextId("T");
            s.streamTokens.put(token, kind + "/" + id);
        }
        ex.getResponseHeaders().add("Location", base + "/cdn/" + token + "/" + kind + "/" + id + ".m3u8");
        ex.sendResponseHeaders(302, -1);
        ex.close();
        return true;
    }

    /** /cdn/<token>/<kind>/<id>.m3u8 (playlist; a master for vod), .../<id>.m3u8/keepalive, .../<id>/seg<n>.ts, and for vod
     *  .../<id>/video.m3u8 (the media playlist), .../<id>/subs-eng.m3u8 and .../<id>/subs-eng.vtt (the subtitle rendition). */
    private boolean cdn(HttpExchange ex, String[] seg) throws IOException {
        String token = seg[1], kind = seg[2];
        String known;
        synchronized (s) {
            known = s.streamTokens.get(token);
        }
        if (known == null) return false;
        if (seg.length == 5 && seg[4].equals("keepalive") && known.equals(kind + "/" + seg[3].replace(".m3u8", ""))) {
            text(ex, 200, "text/plain", "OK");
            return true;
        }
        if (seg.length == 4 && seg[3].endsWith(".m3u8") && known.equals(kind + "/" + seg[3].replace(".m3u8", ""))) {
            String id = seg[3].replace(".m3u8", "");
            // A movie or episode has the English subtitles its details list: a master playlist with that rendition.
            text(ex, 200, "application/vnd.apple.mpegurl", !kind.equals("vod") ? playlist(kind, id, id + "/") : "#EXTM3U\n"
                    + "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",NAME=\"English\",LANGUAGE=\"eng\",AUTOSELECT=NO,URI=\"" + id + "/subs-eng.m3u8\"\n"
                    + "#EXT-X-STREAM-INF:BANDWIDTH=2500000,RESOLUTION=1280x720,SUBTITLES=\"subs\"\n" + id + "/video.m3u8\n");
            return true;
        }
        if (seg.length == 5 && seg[4].equals("video.m3u8") && known.equals(kind + "/" + seg[3])) {
            text(ex, 200, "application/vnd.apple.mpegurl", playlist(kind, seg[3], ""));
            return true;
        }
        if (seg.length == 5 && seg[4].equals("subs-eng.m3u8") && known.equals(kind + "/" + seg[3])) {
            long seconds = (playlist(kind, seg[3], "").split("#EXTINF").length - 1) * 6L;
            text(ex, 200, "application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + seconds
                    + "\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXTINF:" + seconds + ".0,\nsubs-eng.vtt\n#EXT-X-ENDLIST\n");
            return true;
        }
        if (seg.length == 5 && seg[4].equals("subs-eng.vtt") && known.equals(kind + "/" + seg[3])) return subtitles(ex, seg[3]);
        if (seg.length == 5 && seg[4].matches("seg\\d+\\.ts") && known.equals(kind + "/" + seg[3])) {
            // Each segment here is a single 188-byte MPEG-TS packet that holds only the sync byte
            // and zeros, so a player gets no real audio or video, unlike a real CDN segment. Every
            // segment number that matches the pattern gets this same packet.
            byte[] ts = new byte[188];
            ts[0] = 0x47;
            send(ex, 200, "video/mp2t", ts);
            return true;
        }
        return false;
    }

    /** A small HLS playlist: a sliding window for live and radio, the whole length (6 s segments) otherwise. */
    private String playlist(String kind, String id, String segmentPath) {
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n");
        boolean live = kind.equals("live") || kind.equals("radio");
        long first;
        int count;
        if (live) {
            first = System.currentTimeMillis() / 6000 - 3;
            count = 3;
        } else {
            int minutes = 2;
            synchronized (s) {
                Store.Event e = s.event(id);
                JsonObject a = s.asset(id);
                JsonObject[] ep = s.episode(id);
                if (kind.equals("ad")) minutes = 0;
                else if (kind.equals("trailer")) minutes = 2;
                else if (e != null) minutes = (int) ((e.end - e.start) / 60000);
                else if (a != null) minutes = (int) Json.num(a, "Minutes");
                else if (ep != null) minutes = (int) Json.num(ep[2], "Minutes");
            }
            first = 0;
            count = Math.max(2, minutes * 10);
            sb.append("#EXT-X-PLAYLIST-TYPE:VOD\n");
        }
        sb.append("#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n');
        for (long i = first; i < first + count; i++) sb.append("#EXTINF:6.0,\n").append(segmentPath).append("seg").append(i).append(".ts\n");
        if (!live) sb.append("#EXT-X-ENDLIST\n");
        return sb.toString();
    }

    // ================================================================ ads, subtitles, purchase page

    /** A VAST 3.0 answer with one linear ad for the zone; the ad's tracking points back here. */
    private String vast(String base, String zone, String customer) {
        int n;
        synchronized (s) {
            n = ++s.adRequests;
        }
        String ad = "AD-" + zone.toUpperCase(Locale.ROOT) + "-" + (n % 3 + 1);
        String track = base + "/ads/track?ad=" + ad + "&customer=" + (customer == null ? "" : customer) + "&event=";
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<VAST version=\"3.0\"><Ad id=\"" + ad + "\"><InLine><AdSystem>Stand-in ad server</AdSystem>"
                + "<AdTitle>" + esc(zone) + " spot " + (n % 3 + 1) + "</AdTitle>"
                + "<Impression><![CDATA[" + track + "impression]]></Impression>"
                + "<Creatives><Creative id=\"" + ad + "-c\"><Linear><Duration>00:00:10</Duration><TrackingEvents>"
                + "<Tracking event=\"start\"><![CDATA[" + track + "start]]></Tracking>"
                + "<Tracking event=\"complete\"><![CDATA[" + track + "complete]]></Tracking></TrackingEvents>"
                + "<MediaFiles><MediaFile delivery=\"streaming\" type=\"application/x-mpegURL\" width=\"1280\" height=\"720\">"
                + "<![CDATA[" + base + "/stream/ad/" + ad + ".m3u8]]></MediaFile></MediaFiles></Linear></Creative></Creatives>"
                + "</InLine></Ad></VAST>\n";
    }

    private boolean subtitles(HttpExchange ex, String id) throws IOException {
        if (!methods.vodExists(id)) return false;
        StringBuilder sb = new StringBuilder("WEBVTT\n\n");
        for (int i = 0; i < 3; i++)
            sb.append(String.format(Locale.ROOT, "00:00:%02d.000 --> 00:00:%02d.000\nSubtitle line %d of %s\n\n", i * 5 + 1, i * 5 + 4, i + 1, id));
        text(ex, 200, "text/vtt; charset=utf-8", sb.toString());
        return true;
    }

    /** The operator's PPV shop page, plain text as the sign-in page: the customer's login and password buy (buy=true) or cancel the event. */
    private boolean ppvPage(HttpExchange ex, Map<String, String> q) throws IOException {
        boolean buy = !"false".equalsIgnoreCase(q.get("buy"));
        String msg = q.containsKey("login") ? methods.purchase(q.get("login"), q.get("password"), q.get("event"), buy) : "Sign in with your account.";
        text(ex, 200, "text/plain; charset=utf-8", (buy ? "Buy event" : "Cancel purchase") + "\n" + msg);
        return true;
    }

    // ================================================================ helpers

    static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    static String esc(String v) {
        return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static void text(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }
}
