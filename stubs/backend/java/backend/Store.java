/*
 * Stand-in for the operator's backend (the OTT service the app posts to): its data and the state it
 * keeps for one run. Reads the JSON files under the data folder, generates the EPG relative to
 * today, and holds favourites, profiles and PINs, blocked channels, bookmarks, recordings,
 * consent, devices, concurrency sessions, purchases and watch-later lists in memory.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Store {
    static final long DAY = 24L * 3600 * 1000;
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd", Locale.ROOT);

    final Path dir;
    final JsonObject ops, chDoc, vod, skin;
    final List<JsonObject> operators = new ArrayList<>(), channels = new ArrayList<>(), catalogues = new ArrayList<>(),
            assets = new ArrayList<>(), series = new ArrayList<>();
    final Map<String, Cust> customers = new LinkedHashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    /** Serials whose device was deleted from another device: the next lookup tells them to log in again (-9). */
    final Set<String> kicked = new LinkedHashSet<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    /** Stream tokens handed out by the redirect probe, token to stream path. */
    final Map<String, String> streamTokens = new HashMap<>();
    final Map<String, Integer> hits = new HashMap<>();
    final Map<String, List<Event>> epgCache = new HashMap<>();
    final long loadedAt = System.currentTimeMillis();
    int counter = 0, adRequests = 0, adInvocations = 0;

    Store(Path dir) throws IOException {
        this.dir = dir;
        ops = read("operators.json");
        chDoc = read("channels.json");
        vod = read("vod.json");
        skin = read("skin.json");
        addAll(operators, ops.getAsJsonArray("Operators"));
        addAll(channels, chDoc.getAsJsonArray("Channels"));
        channels.sort((a, b) -> Integer.compare(a.get("Number").getAsInt(), b.get("Number").getAsInt()));
        addAll(catalogues, vod.getAsJsonArray("Catalogues"));
        addAll(assets, vod.getAsJsonArray("Assets"));
        addAll(series, vod.getAsJsonArray("Series"));
        for (JsonElement e : read("customers.json").getAsJsonArray("Customers")) {
            Cust c = new Cust(this, e.getAsJsonObject());
            customers.put(c.ref, c);
        }
    }

    JsonObject read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve(name), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static void addAll(List<JsonObject> to, JsonArray from) {
        if (from != null) for (JsonElement e : from) to.add(e.getAsJsonObject());
    }

    synchronized String nextId(String prefix) {
        return prefix + String.format(Locale.ROOT, "%04d", ++counter);
    }

    // ---------------------------------------------------------------- time

    static ZoneId zone() { return ZoneId.systemDefault(); }
    static LocalDate today() { return LocalDate.now(zone()); }
    static long startOf(LocalDate d) { return d.atStartOfDay(zone()).toInstant().toEpochMilli(); }
    static long daysFromNow(double days) { return System.currentTimeMillis() + (long) (days * DAY); }
    static LocalDate dayOf(long ms) { return java.time.Instant.ofEpochMilli(ms).atZone(zone()).toLocalDate(); }

    // ---------------------------------------------------------------- lookups

    JsonObject operator(String ref) {
        if (ref == null) return null;
        for (JsonObject o : operators) if (ref.equalsIgnoreCase(Json.str(o, "OperatorReferenceID"))) return o;
        return null;
    }

    JsonObject channel(String ref) {
        if (ref == null) return null;
        for (JsonObject c : channels) if (ref.equals(Json.str(c, "ReferenceID"))) return c;
        return null;
    }

    /** Channels of an operator, in channel-number order; all channels when the operator is unknown. */
    List<JsonObject> channelsOf(String operatorRef) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject op = operator(operatorRef);
        for (JsonObject c : channels)
            if (op == null || Json.strings(c, "Operators").contains(Json.str(op, "OperatorReferenceID"))) out.add(c);
        return out;
    }

    JsonObject asset(String ref) {
        if (ref == null) return null;
        for (JsonObject a : assets) if (ref.equals(Json.str(a, "ReferenceID"))) return a;
        return null;
    }

    JsonObject seriesById(String ref) {
        if (ref == null) return null;
        for (JsonObject s : series) if (ref.equals(Json.str(s, "ReferenceID"))) return s;
        return null;
    }

    JsonObject catalogue(String ref) {
        if (ref == null) return null;
        for (JsonObject c : catalogues) if (ref.equals(Json.str(c, "ReferenceID"))) return c;
        return null;
    }

    /** An episode as {Series, Season, Episode}, or null. */
    JsonObject[] episode(String ref) {
        if (ref == null) return null;
        for (JsonObject s : series)
            for (JsonElement se : s.getAsJsonArray("Seasons"))
                for (JsonElement ep : se.getAsJsonObject().getAsJsonArray("Episodes"))
                    if (ref.equals(Json.str(ep.getAsJsonObject(), "ReferenceID")))
                        return new JsonObject[]{s, se.getAsJsonObject(), ep.getAsJsonObject()};
        return null;
    }

    /** A season as {Series, Season}, or null. */
    JsonObject[] season(String ref) {
        if (ref == null) return null;
        for (JsonObject s : series)
            for (JsonElement se : s.getAsJsonArray("Seasons"))
                if (ref.equals(Json.str(se.getAsJsonObject(), "ReferenceID"))) return new JsonObject[]{s, se.getAsJsonObject()};
        return null;
    }

    JsonObject rating(String nameOrRef) {
        for (JsonElement e : ops.getAsJsonArray("ContentRatings")) {
            JsonObject r = e.getAsJsonObject();
            if (Json.str(r, "Name").equals(nameOrRef) || Json.str(r, "ReferenceID").equals(nameOrRef)) return r;
        }
        return null;
    }

    JsonObject language(String refOrCode) {
        JsonArray langs = ops.getAsJsonArray("Languages");
        for (JsonElement e : langs) {
            JsonObject l = e.getAsJsonObject();
            if (Json.str(l, "LanguageReferenceID").equalsIgnoreCase(String.valueOf(refOrCode))
                    || Json.str(l, "LanguageCode").equalsIgnoreCase(String.valueOf(refOrCode))) return l;
        }
        return langs.get(0).getAsJsonObject();
    }

    String categoryName(String ref) {
        for (JsonElement e : ops.getAsJsonArray("Categories"))
            if (Json.str(e.getAsJsonObject(), "ReferenceID").equals(ref)) return Json.str(e.getAsJsonObject(), "Name");
        return ref;
    }

    Cust customerByUser(String username) {
        if (username == null) return null;
        for (Cust c : customers.values()) if (c.username.equalsIgnoreCase(username)) return c;
        return null;
    }

    // ---------------------------------------------------------------- EPG generation

    static final class Event {
        String id, channelId;
        long start, end;
        int slot;
        LocalDate day;
        JsonObject prog, channel;

        boolean isPpv() { return Json.bool(prog, "PPV"); }
    }

    boolean epgDayAvailable(LocalDate d) {
        LocalDate t = today();
        return !d.isBefore(t.minusDays(chDoc.get("EpgDaysPast").getAsInt()))
                && !d.isAfter(t.plusDays(chDoc.get("EpgDaysFuture").getAsInt()));
    }

    /** One channel's programme for one local day: cycles the channel's programmes from 00:00, one entry later each day. */
    synchronized List<Event> day(JsonObject ch, LocalDate d) {
        String key = Json.str(ch, "ReferenceID") + "|" + d;
        List<Event> cached = epgCache.get(key);
        if (cached != null) return cached;
        List<Event> out = new ArrayList<>();
        if (epgDayAvailable(d)) {
            JsonArray progs = ch.getAsJsonArray("Programmes");
            int n = progs.size();
            int offset = (int) Math.floorMod(d.toEpochDay(), (long) n);
            long t = startOf(d), dayEnd = startOf(d.plusDays(1));
            for (int slot = 0; t < dayEnd; slot++) {
                JsonObject p = progs.get((offset + slot) % n).getAsJsonObject();
                Event e = new Event();
                e.channel = ch;
                e.channelId = Json.str(ch, "ReferenceID");
                e.day = d;
                e.slot = slot;
                e.prog = p;
                e.start = t;
                e.end = Math.min(t + p.get("Minutes").getAsLong() * 60000L, dayEnd);
                e.id = e.channelId + "-" + YMD.format(d) + "-" + String.format(Locale.ROOT, "%02d", slot);
                out.add(e);
                t = e.end;
            }
        }
        epgCache.put(key, out);
        return out;
    }

    /** Events of the given channels overlapping [from, to). */
    List<Event> events(List<JsonObject> chans, long from, long to) {
        List<Event> out = new ArrayList<>();
        for (JsonObject ch : chans)
            for (LocalDate d = dayOf(from).minusDays(1); !d.isAfter(dayOf(to)); d = d.plusDays(1))
                for (Event e : day(ch, d)) if (e.end > from && e.start < to) out.add(e);
        return out;
    }

    /** Finds an event by its reference id (channel-yyyyMMdd-slot). */
    Event event(String id) {
        if (id == null) return null;
        int a = id.lastIndexOf('-');
        if (a < 0) return null;
        int b = id.lastIndexOf('-', a - 1);
        if (b < 0) return null;
        JsonObject ch = channel(id.substring(0, b));
        if (ch == null) return null;
        try {
            LocalDate d = LocalDate.parse(id.substring(b + 1, a), YMD);
            for (Event e : day(ch, d)) if (e.id.equals(id)) return e;
        } catch (RuntimeException ex) {
            return null;
        }
        return null;
    }

    /** Resolves a {Channel, Day, Slot} reference from the customer data to an event id. */
    String eventRef(JsonObject spec) {
        JsonObject ch = channel(Json.str(spec, "Channel"));
        if (ch == null) return null;
        List<Event> evs = day(ch, today().plusDays(spec.get("Day").getAsInt()));
        if (evs.isEmpty()) return null;
        int i = Math.min(spec.get("Slot").getAsInt(), evs.size() - 1);
        // a held recording is of a programme that may be recorded; the slots' programmes rotate daily
        while (i > 0 && Json.bool(evs.get(i).prog, "NoRecord")) i--;
        return evs.get(i).id;
    }

    Event currentEvent(JsonObject ch) {
        long now = System.currentTimeMillis();
        for (Event e : day(ch, dayOf(now))) if (e.start <= now && now < e.end) return e;
        return null;
    }

    // ---------------------------------------------------------------- run state

    static final class Device {
        String serial, type, name, customer, pushToken;
        long registered;
        boolean active = true, loggedIn;
    }

    static final class Session {
        String key, customer, content, contentType, token;
        long started, lastSeen;
    }

    static final class Fav {
        String ref, name;
        List<String> channels = new ArrayList<>();
        boolean active, visibleAll = true, deletable = true;
    }

    /** One customer: the account data plus everything the app changes during the run. */
    static final class Cust {
        final JsonObject d;
        final String ref, username, password, operator;
        boolean consent, forceLogin, emailVerified;
        int mailsQueued;
        final List<JsonObject> profiles = new ArrayList<>();
        final List<Fav> favs = new ArrayList<>();
        final Set<String> blocked = new LinkedHashSet<>(), recordings = new LinkedHashSet<>(), watchLater = new LinkedHashSet<>();
        final Map<String, Long> ppv = new LinkedHashMap<>(), rentals = new LinkedHashMap<>();
        final Map<String, Integer> bookmarks = new LinkedHashMap<>();
        final Map<String, Long> bookmarkTimes = new HashMap<>();
        final List<Long> deviceDeletes = new ArrayList<>();

        Cust(Store s, JsonObject d) {
            this.d = d;
            ref = Json.str(d, "ReferenceID");
            username = Json.str(d, "Username");
            password = Json.str(d, "Password");
            operator = Json.str(d, "OperatorReferenceID");
            consent = Json.bool(d, "Consent");
            emailVerified = Json.bool(d, "EmailVerified");
            for (JsonElement p : Json.arr(d, "Profiles")) profiles.add(p.getAsJsonObject().deepCopy());
            for (JsonElement e : Json.arr(d, "FavoriteLists")) {
                JsonObject o = e.getAsJsonObject();
                Fav f = new Fav();
                f.ref = Json.str(o, "ReferenceID");
                f.name = Json.str(o, "Name");
                f.channels.addAll(Json.strings(o, "Channels"));
                f.active = Json.bool(o, "Active");
                f.visibleAll = !o.has("VisibleOnAllDevices") || Json.bool(o, "VisibleOnAllDevices");
                favs.add(f);
            }
            for (JsonObject ch : s.channelsOf(operator)) if (Json.bool(ch, "BlockedByDefault")) blocked.add(Json.str(ch, "ReferenceID"));
            for (JsonElement e : Json.arr(d, "Recordings")) {
                String id = s.eventRef(e.getAsJsonObject());
                if (id != null) recordings.add(id);
            }
            watchLater.addAll(Json.strings(d, "WatchLater"));
            for (JsonElement e : Json.arr(d, "Bookmarks")) {
                JsonObject o = e.getAsJsonObject();
                bookmarks.put(Json.str(o, "Id"), o.get("Position").getAsInt());
                bookmarkTimes.put(Json.str(o, "Id"), s.loadedAt - DAY);
            }
            for (JsonElement e : Json.arr(d, "Devices")) {
                JsonObject o = e.getAsJsonObject();
                Device dev = new Device();
                dev.serial = Json.str(o, "Serial");
                dev.type = Json.str(o, "DeviceType");
                dev.name = Json.str(o, "Name");
                dev.customer = ref;
                dev.registered = daysFromNow(o.get("RegisteredDays").getAsDouble());
                dev.active = Json.bool(o, "Active");
                dev.loggedIn = dev.active;
                s.devices.put(dev.serial, dev);
            }
        }

        int num(String key, int def) { return d.has(key) ? d.get(key).getAsInt() : def; }

        Long date(String daysKey) { return d.has(daysKey) ? daysFromNow(d.get(daysKey).getAsDouble()) : null; }

        List<JsonObject> subscriptions() {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : Json.arr(d, "Subscriptions")) out.add(e.getAsJsonObject());
            return out;
        }

        static boolean activeSub(JsonObject s) {
            long now = System.currentTimeMillis();
            return daysFromNow(s.get("StartDays").getAsDouble()) <= now && now < daysFromNow(s.get("EndDays").getAsDouble());
        }

        boolean subscribed() {
            for (JsonObject s : subscriptions()) if (activeSub(s)) return true;
            return false;
        }

        boolean trialExpired() {
            Long end = date("TrialEndDays");
            return end != null && end < System.currentTimeMillis() && !subscribed();
        }

        Set<String> channels() {
            Set<String> out = new LinkedHashSet<>();
            for (JsonObject s : subscriptions()) if (activeSub(s)) out.addAll(Json.strings(s, "Channels"));
            return out;
        }

        Set<String> videostores() {
            Set<String> out = new LinkedHashSet<>();
            for (JsonObject s : subscriptions()) if (activeSub(s)) out.addAll(Json.strings(s, "Videostores"));
            return out;
        }

        int subSum(String flag, String hoursKey) {
            int sum = 0;
            for (JsonObject s : subscriptions())
                if (activeSub(s) && Json.bool(s, flag) && s.has(hoursKey)) sum += s.get(hoursKey).getAsInt();
            return sum;
        }

        boolean subFlag(String flag) {
            for (JsonObject s : subscriptions()) if (activeSub(s) && Json.bool(s, flag)) return true;
            return false;
        }

        int npvrHours() { return num("NPVRHours", 0) + subSum("Npvr", "NpvrHours"); }

        int historicHours() { return num("HistoricEPGHours", 0) + subSum("HistoricEpg", "HistoricEpgHours"); }

        int sessionLimit() {
            int n = num("ConcurrentSessions", 1);
            for (JsonObject s : subscriptions())
                if (activeSub(s) && s.has("AdditionalConcurentSessions")) n += s.get("AdditionalConcurentSessions").getAsInt();
            return n;
        }
    }
}
