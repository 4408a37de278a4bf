/*
 * request makes one call to a loopback host and buffers the whole body, reading the error stream
 * for status 400 and up; any exception gives null, which getJson and downloadBitmap pass on as
 * null. digest returns SHA-256 bytes, toHex turns them into uppercase hex, and bytesToString
 * lowercases that.
 */
package player.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the player SDK's small HTTP helper. Plain HttpURLConnection; only 127.0.0.1 is
 * reached (the SDK's own report and benchmark hosts are not called: the answer is null).
 */
public final class HttpClient {
    public static int sdkVersion = android.os.Build.VERSION.SDK_INT;

    public static final class HttpResponse {
        public int statusCode;
        public byte[] body;
        public Map<String, List<String>> headers;
        /** Where the answer came from, after redirects (for relative URIs in a playlist). */
        public URL url;
    }

    public static HttpResponse request(String url, String method, byte[] payload, Map<String, String> headers, boolean followRedirects) {
        try {
            URL u = new URL(url);
            // The host name localhost is let through as well as 127.0.0.1.
            if (!"127.0.0.1".equals(u.getHost()) && !"localhost".equals(u.getHost())) return null;
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod(method);
            c.setInstanceFollowRedirects(followRedirects);
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            if (headers != null) for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
            if (payload != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) { out.write(payload); }
            }
            HttpResponse r = new HttpResponse();
            r.statusCode = c.getResponseCode();
            r.headers = c.getHeaderFields();
            r.url = c.getURL();
            InputStream in = r.statusCode < 400 ? c.getInputStream() : c.getErrorStream();
            if (in != null) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
                in.close();
                r.body = b.toByteArray();
            }
            c.disconnect();
            return r;
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject getJson(String url) throws java.io.IOException, org.json.JSONException {
        HttpResponse r = request(url, "GET", null, null, true);
        return r == null || r.body == null ? null : new JSONObject(new String(r.body, "UTF-8"));
    }

    public static Bitmap downloadBitmap(String url) throws java.io.IOException {
        HttpResponse r = request(url, "GET", null, null, true);
        return r == null || r.body == null ? null : BitmapFactory.decodeByteArray(r.body, 0, r.body.length);
    }

    public static byte[] digest(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"));
        } catch (Exception e) {
            return new byte[0];
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    public static String bytesToString(byte[] bytes) {
        return toHex(bytes).toLowerCase();
    }
}
