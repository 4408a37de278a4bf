/*
 * Stand-in for the operator's backend (the OTT service the app posts to): small JSON helpers for
 * its answers (UpperCamelCase objects, dates as /Date(ms+0100)/) and for reading the posted
 * parameters, which the app sends flat, or nested under clientData, request or req.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

final class Json {
    private Json() { }

    /** Builds an object from key/value pairs; values become JSON (null stays JSON null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object o : (Collection<?>) v) a.add(el(o));
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    static JsonArray arr(Collection<?> items) { return (JsonArray) el(items); }

    /** [{Key, Value}] as the app's map parsers read it. */
    static JsonArray keyValues(Map<String, String> m) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, String> e : m.entrySet()) a.add(obj("Key", e.getKey(), "Value", e.getValue()));
        return a;
    }

    /** A date the way the app's parsers read it. */
    static String date(long ms) { return "/Date(" + ms + "+0100)/"; }

    static Object date(Long ms) { return ms == null ? null : date(ms.longValue()); }

    static long parseDate(String s, long def) {
        if (s == null) return def;
        int a = s.indexOf('('), b = s.indexOf(')');
        String v = a >= 0 && b > a ? s.substring(a + 1, b) : s;
        int cut = Math.max(v.lastIndexOf('+'), v.lastIndexOf('-'));
        if (cut > 0) v = v.substring(0, cut);
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---------------------------------------------------------------- reading data files

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static double num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : arr(o, key)) out.add(e.getAsString());
        return out;
    }

    // ---------------------------------------------------------------- posted parameters

    /** The posted body, with the Host the request came to. */
    static final class Req {
        final JsonObject body;
        final String base, remote;

        Req(JsonObject body, String base, String remote) {
            this.body = body == null ? new JsonObject() : body;
            this.base = base;
            this.remote = remote;
        }

        /** A parameter by name, ignoring case: top level first, then inside nested objects. */
        JsonElement raw(String name) {
            JsonElement e = find(body, name);
            if (e != null) return e;
            for (Map.Entry<String, JsonElement> m : body.entrySet())
                if (m.getValue().isJsonObject()) {
                    e = find(m.getValue().getAsJsonObject(), name);
                    if (e != null) return e;
                }
            return null;
        }

        private static JsonElement find(JsonObject o, String name) {
            for (Map.Entry<String, JsonElement> m : o.entrySet())
                if (m.getKey().equalsIgnoreCase(name)) return m.getValue();
            return null;
        }

        /** A parameter as text; null when absent, JSON null or empty. */
        String p(String name) {
            JsonElement e = raw(name);
            if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return null;
            String s = e.getAsString();
            return s.isEmpty() ? null : s;
        }

        String p(String name, String def) {
            String v = p(name);
            return v == null ? def : v;
        }

        int i(String name, int def) {
            try {
                String v = p(name);
                return v == null ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean b(String name) { return "true".equalsIgnoreCase(p(name)); }

        /** A list parameter: a JSON array, or text split at commas or "|||". */
        List<String> list(String name) {
            List<String> out = new ArrayList<>();
            JsonElement e = raw(name);
            if (e == null || e.isJsonNull()) return out;
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
            } else {
                for (String s : e.getAsString().split("\\|\\|\\||,")) if (!s.trim().isEmpty()) out.add(s.trim());
            }
            return out;
        }
    }
}
