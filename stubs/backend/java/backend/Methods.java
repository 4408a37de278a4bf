/*
 * Stand-in for the operator's backend (the OTT service the app posts to): the REST methods.
 * Each answer is {"<Method>Result": ...} computed from the data files, the posted parameters and
 * the state kept for the run. Field names are the UpperCamelCase names the app's models read.
 */
package backend;

import backend.Json.Req;
import backend.Store.Cust;
import backend.Store.Device;
import backend.Store.Event;
import backend.Store.Fav;
import backend.Store.Session;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static backend.Json.obj;

final class Methods {
    static final long HOUR = 3600_000L, SESSION_TTL = 6 * HOUR;
    /** CheckConcurrencyGeneral error codes; 602 is the one the app treats as "replay not available". */
    static final int MAX_SESSIONS = 601, NO_REPLAY = 602, NOT_AUTHORIZED = 603;

    final Store s;
    final Pages pages;
    /** The https base of the TLS listener (the OpenID provider's endpoints); '{tls}' in the data. */
    String tlsBase;

    Methods(Store s, Pages pages) {
        this.s = s;
        this.pages = pages;
    }

    /** Answers one posted method, or returns null when the method is unknown. */
    JsonObject call(String m, Req r) {
        synchronized (s) {
            Cust c = who(r);
            if ("OperatorGetSkin".equals(m) && !secretHashOk(r, c, "secretHash")) return error(m, 401, "Invalid secret hash");
            switch (m) {
                // ---- start, localization, skin
                case "ApplicationOperatorsGet": return list(m, operators(r));
                case "DefaultLocalizationsGet": return defaultLocalizations(m, r);
                case "OperatorGetLocalizationURL": return value(m, pages.localizationUrl(r.base, op(r, c), r.p("languageReferenceID", c == null ? null : Json.str(c.d, "LanguageReferenceID"))));
                case "SettingsKeyValuesGet": return value(m, Json.keyValues(settings(r, c)));
                case "GetOpenIdProviders": return list(m, openIdProviders(r));
                case "GetOpenIdPayload": return openIdPayload(m, r);
                case "DeviceGetUniqueIdentifier": return value(m, s.nextId("DEV-" + Long.toString(s.loadedAt % 100000, 36).toUpperCase(Locale.ROOT) + "-"));
                case "OperatorGetSkin": return wrap(m, skinJson(r, c));
                // ---- login and customer
                case "CustomerLoginGlobal": return value(m, loginGlobal(r));
                case "CustomerLoginExternal": return wrap(m, loginExternal(r));
                case "CustomerGetByDeviceIdentifierWithoutOutputParamsV106DRM": return byDevice(m, r);
                // the set-top box's lookup (TvSplashScreenActivity's DeviceCustomerTask) reads the {ErrorCode, Result} form
                case "CustomerGetByDeviceIdentifier": return wrap(m, byDevice(m, r).getAsJsonObject(m + "Result"));
                case "CustomerInfoV200": return value(m, customerInfo(c, r));
                case "CustomerSetConsent": return setConsent(m, r, c);
                case "QueueVerificationMailToPPVUser": return queueMail(m, r);
                // ---- account, profiles, devices
                case "EPGCategoryDefaultImagesGet": return value(m, categoryImages(r));
                case "ContentRatingsGet": return value(m, s.ops.getAsJsonArray("ContentRatings").deepCopy());
                case "ProfilesGet": return value(m, profiles(c));
                case "ProfileCreateUpdate": return value(m, saveProfile(r, c));
                case "ProfileDelete": return value(m, deleteProfile(r, c));
                case "CustomerSubscriptionGet": return value(m, subscriptions(c, r));
                case "BlockedChannelsGet": return value(m, c == null ? new JsonArray() : Json.arr(c.blocked));
                case "ChannelToBlockedListConcat": return value(m, setBlocked(r, c));
                case "PPVGetPurchasesForCustomer": return value(m, purchases(c, r));
                case "CustomerDeviceListGet": return value(m, deviceList(r, c));
                case "DeviceInstanceSetName": return value(m, renameDevice(r, c));
                case "DeviceInstanceDelete": return value(m, deleteDevice(r, c));
                case "DeviceInstanceForceLogin": return value(m, forceLogin(r, c));
                case "RegisterPushnotificationToken": return value(m, pushToken(r));
                // ---- channels and favourites
                case "ChannelListGetByDeviceInstance": return list(m, channelList(r, c));
                case "FavoriteListGet": return value(m, favoriteLists(c));
                case "FavoriteListSetActive": return value(m, setActiveFavorite(r, c));
                case "ChannelToFavoritePlaylistV420": return value(m, saveFavorite(r, c));
                case "FavoriteListDelete": return value(m, deleteFavorite(r, c));
                // ---- EPG and playback sessions
                case "ChannelEpgGetByDateIntervalReduced": return list(m, epg(r));
                case "EPGGetDetails": return value(m, epgDetails(r, c));
                case "CheckConcurrencyGeneral": return concurrencyGeneral(m, r, c);
                case "CheckConcurrencyV440": return value(m, concurrencyV440(r, c));
                case "RemoveConcurency": return value(m, removeSession(r, c));
                case "DeviceAdServerInvoked": s.adInvocations++; return wrap(m, Boolean.TRUE);
                // ---- recordings and bookmarks
                case "NPVRGetByCustomerReferenceID": return value(m, recordings(c, r));
                case "NPVRInsert": return value(m, record(r, c));
                case "NPVRDelete": return value(m, c != null && c.recordings.remove(r.p("epgReferenceID")));
                case "BookmarkEPGItemSet": return value(m, bookmark(c, r.p("epgReferenceID"), r.i("position", -1), s.event(r.p("epgReferenceID")) != null));
                case "BookmarkEPGItemRemove": return value(m, c != null && c.bookmarks.remove(r.p("epgReferenceID")) != null);
                case "BookmarkAssetSet": return value(m, bookmark(c, r.p("vodReferenceID"), r.i("position", -1), vodExists(r.p("vodReferenceID"))));
                case "BookmarkAssetRemove": return value(m, c != null && c.bookmarks.remove(r.p("vodReferenceID")) != null);
                // ---- video store, search, recommendations
                case "CustomerWatchLaterAsset": return value(m, toggleWatchLater(r, c));
                case "CustomerWatchLaterAssetGet": return value(m, watchLater(r, c));
                case "Search": {
                    JsonArray found = search(r, c);
                    return found.size() == 0 ? error(m, -1, "No results") : value(m, found); // the app reads -1 as no results
                }
                case "VODCatalogueGetGeneral": return value(m, catalogue(r, c));
                case "SeriesGetContentWithoutOutputParams": return value(m, seriesContent(r, c));
                case "AssetGetAssetDetails": return value(m, assetDetails(r.p("assetReferenceID"), r, c));
                case "AssetGetTrailersForAsset": return value(m, trailers(r));
                case "SimilarVODSGet": return value(m, similar(r, c));
                case "AssetHit": return value(m, hit(r.p("assetReferenceID")));
                case "CustomerRecommendationsGetV440": return list(m, recommendations(r, c));
                case "CustomerCatchupRecommendationsGet": return list(m, catchupRecommendations(r, c));
                case "EditorsChoiceGet": return list(m, editorsChoice(r, c));
                default: return null;
            }
        }
    }

    // ================================================================ answer shapes

    static JsonObject value(String m, Object v) { return obj(m + "Result", v); }

    /** The {ErrorCode, ErrorDescription, Result} wrapper. */
    static JsonObject wrap(String m, Object result) {
        return obj(m + "Result", obj("ErrorCode", 0, "ErrorDescription", null, "Result", result));
    }

    /** An error without Result; the app's object parser turns a positive code into an exception, its list parser any code. */
    static JsonObject error(String m, int code, String description) {
        return obj(m + "Result", obj("ErrorCode", code, "ErrorDescription", description));
    }

    static JsonObject list(String m, List<JsonObject> items) { return wrap(m, Json.arr(items)); }

    // ================================================================ identity

    /** The customer whose reference id or username, and password, the request carries. */
    Cust who(Req r) {
        Cust c = s.customers.get(String.valueOf(r.p("customerReferenceID")));
        if (c == null) c = s.customerByUser(r.p("username"));
        if (c == null) return null;
        String pass = r.p("password");
        return pass == null || pass.equals(c.password) ? c : null;
    }

    /** The operator: the customer's, else the one the request names. */
    String op(Req r, Cust c) {
        if (c != null) return c.operator;
        String o = r.p("operatorExternalID");
        return o != null ? o : r.p("operatorReferenceID");
    }

    /** The customer of a logged-in device, for requests that carry only the device. */
    Cust byDeviceSerial(String serial) {
        Device d = serial == null ? null : s.devices.get(serial);
        return d != null && d.loggedIn && d.active ? s.customers.get(d.customer) : null;
    }

    String img(Req r, String kind, String id) { return r.base + "/img/" + kind + "/" + id + ".png"; }

    String stream(Req r, String kind, String id) { return r.base + "/stream/" + kind + "/" + id + ".m3u8"; }

    // ================================================================ start, localization, skin

    List<JsonObject> operators(Req r) {
        String app = r.p("applicationName");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.operators) {
            List<String> apps = Json.strings(o, "Applications");
            if (app != null && !apps.isEmpty() && apps.stream().noneMatch(app::equalsIgnoreCase)) continue;
            out.add(obj("OperatorReferenceID", Json.str(o, "OperatorReferenceID"), "SuboperatorReferenceID", Json.str(o, "SuboperatorReferenceID"),
                    "OperatorName", Json.str(o, "OperatorName"), "CountryName", Json.str(o, "CountryName"),
                    "CountryIsoCode", Json.str(o, "CountryIsoCode"), "CountryReferenceID", Json.str(o, "CountryReferenceID"),
                    "DefaultLanguageReferenceID", Json.str(o, "DefaultLanguageReferenceID")));
        }
        return out;
    }

    JsonObject defaultLocalizations(String m, Req r) {
        JsonObject lang = s.language(r.p("PreferredLanguageCode", "en"));
        Map<String, String> all = pages.translations(lang);
        Map<String, String> picked = new LinkedHashMap<>();
        for (String k : r.list("LocalizationKeys")) {
            String v = all.get(k.toLowerCase(Locale.ROOT));
            if (v != null) picked.put(k, v);
        }
        return wrap(m, obj("LanguageCode", Json.str(lang, "LanguageCode"), "Translations", Json.keyValues(picked)));
    }

    /** The requested setting keys that the operator has, matched by key or by the app's resource name. */
    Map<String, String> settings(Req r, Cust c) {
        JsonObject op = s.operator(op(r, c));
        JsonObject overrides = op == null ? new JsonObject() : op.getAsJsonObject("Settings");
        Map<String, String> out = new LinkedHashMap<>();
        for (String k : String.valueOf(r.p("listOfKeys", "")).split(",")) {
            k = k.trim();
            if (k.isEmpty() || out.containsKey(k)) continue;
            String key = null, val = null;
            for (JsonElement e : s.ops.getAsJsonArray("Settings")) {
                JsonObject st = e.getAsJsonObject();
                if (k.equalsIgnoreCase(Json.str(st, "Key")) || k.equalsIgnoreCase(Json.str(st, "Resource"))) {
                    key = Json.str(st, "Key");
                    val = Json.str(st, "Value");
                    break;
                }
            }
            if (key == null) key = k;
            if (overrides.has(key)) val = Json.str(overrides, key);
            if (val != null) out.put(k, val.replace("{base}", r.base));
        }
        return out;
    }

    List<JsonObject> openIdProviders(Req r) {
        String op = r.p("OperatorReferenceID");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.ops.getAsJsonArray("OpenIdProviders")) {
            JsonObject p = e.getAsJsonObject();
            if (op != null && !Json.strings(p, "Operators").contains(op)) continue;
            Map<String, String> settings = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> st : p.getAsJsonObject("Settings").entrySet())
                settings.put(st.getKey(), st.getValue().getAsString().replace("{base}", r.base).replace("{tls}", tlsBase));
            out.add(obj("OpenIdProviderReferenceId", Json.str(p, "OpenIdProviderReferenceId"), "OpenIdProviderName", Json.str(p, "OpenIdProviderName"),
                    "OpenIdProviderImage", img(r, "openid", Json.str(p, "OpenIdProviderReferenceId")), "OpenIdProviderSettings", Json.keyValues(settings)));
        }
        return out;
    }

    String issuer(JsonObject p) {
        return Json.str(p, "Issuer").replace("{tls}", tlsBase);
    }

    /** The provider whose Android client id this is, or null. */
    JsonObject providerByClient(String clientId) {
        for (JsonElement e : s.ops.getAsJsonArray("OpenIdProviders"))
            if (Json.str(e.getAsJsonObject().getAsJsonObject("Settings"), "OpenIdClientIdAndroid").equals(clientId)) return e.getAsJsonObject();
        return null;
    }

    /** The provider of this name, or null. */
    JsonObject providerByName(String name) {
        for (JsonElement e : s.ops.getAsJsonArray("OpenIdProviders"))
            if (Json.str(e.getAsJsonObject(), "OpenIdProviderName").equalsIgnoreCase(name)) return e.getAsJsonObject();
        return null;
    }

    /** The subject of the provider's account with this login and password, or null. */
    String openIdSubject(JsonObject p, String login, String password) {
        for (Cust c : s.customers.values())
            for (JsonElement e : Json.arr(c.d, "OpenId")) {
                JsonObject id = e.getAsJsonObject();
                if (Json.str(id, "Provider").equals(Json.str(p, "OpenIdProviderReferenceId"))
                        && Json.str(id, "Login").equals(login) && Json.str(id, "Password").equals(password)) return Json.str(id, "Sub");
            }
        return null;
    }

    JsonObject provider(String ref) {
        for (JsonElement e : s.ops.getAsJsonArray("OpenIdProviders"))
            if (Json.str(e.getAsJsonObject(), "OpenIdProviderReferenceId").equals(ref)) return e.getAsJsonObject();
        return null;
    }

    /** The identity token payload for an authorization code; the stand-in provider issues the subject as the code. */
    JsonObject openIdPayload(String m, Req r) {
        JsonObject p = provider(r.p("openIdProviderReferenceId"));
        String code = r.p("code");
        if (p == null || code == null) return error(m, 400, "Unknown provider or missing code");
        for (Cust c : s.customers.values())
            for (JsonElement e : Json.arr(c.d, "OpenId")) {
                JsonObject id = e.getAsJsonObject();
                if (Json.str(id, "Provider").equals(Json.str(p, "OpenIdProviderReferenceId")) && Json.str(id, "Sub").equals(code)) {
                    JsonObject payload = obj("sub", code, "iss", issuer(p),
                            "email", Json.str(c.d, "Email"), "given_name", Json.str(c.d, "FirstName"), "family_name", Json.str(c.d, "LastName"));
                    return wrap(m, payload.toString());
                }
            }
        return error(m, 404, "Unknown authorization code");
    }

    JsonObject skinJson(Req r, Cust c) {
        JsonObject op = s.operator(op(r, c));
        String opId = op == null ? "default" : Json.str(op, "OperatorReferenceID");
        Map<String, String> colors = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : s.skin.getAsJsonObject("Colors").entrySet()) colors.put(e.getKey(), e.getValue().getAsString());
        if (op != null)
            for (Map.Entry<String, JsonElement> e : op.getAsJsonObject("SkinColors").entrySet()) colors.put(e.getKey(), e.getValue().getAsString());
        Map<String, String> images = new LinkedHashMap<>();
        for (JsonElement e : s.skin.getAsJsonArray("ImageKeys")) images.put(e.getAsString(), img(r, "skin/" + opId, e.getAsString()));
        Map<String, String> settings = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : s.skin.getAsJsonObject("Settings").entrySet()) settings.put(e.getKey(), e.getValue().getAsString());
        return obj("ChangeTime", Json.date(pages.skinChangeTime()), "Colors", Json.keyValues(colors), "Images", Json.keyValues(images),
                "Settings", Json.keyValues(settings));
    }

    // ================================================================ login and customer

    JsonObject loginResult(Object customerOrCode) {
        JsonObject res = obj("ServerTime", Json.date(System.currentTimeMillis()));
        if (customerOrCode instanceof JsonObject) res.add("myCustomer", (JsonObject) customerOrCode);
        else if (customerOrCode != null) res.add("myCustomer", obj("OperatorReferenceID", customerOrCode.toString()));
        return res;
    }

    JsonObject loginGlobal(Req r) {
        Cust c = s.customerByUser(r.p("username"));
        String op = r.p("operatorExternalID", r.p("operatorReferenceID"));
        if (c == null || !c.password.equals(r.p("password")) || (op != null && !op.equalsIgnoreCase(c.operator)))
            return loginResult("-1");
        return loginResult(loginOnDevice(c, r));
    }

    JsonObject loginExternal(Req r) {
        String ext = r.p("externalId"), prov = r.p("providerExternalId");
        JsonObject p = provider(prov);
        if (ext != null && p != null)
            for (Cust c : s.customers.values())
                for (JsonElement e : Json.arr(c.d, "OpenId")) {
                    JsonObject id = e.getAsJsonObject();
                    String expected = Json.str(id, "Sub") + "@" + issuer(p);
                    if (Json.str(id, "Provider").equals(prov) && expected.equals(ext)) return loginResult(loginOnDevice(c, r));
                }
        return loginResult("-1");
    }

    /** Checks the account and the device, registers the device; a customer object or an error code. */
    Object loginOnDevice(Cust c, Req r) {
        if (!Json.bool(c.d, "Active")) return "-11";
        if (c.trialExpired()) return "-4";
        String serial = r.p("deviceSerial");
        if (serial == null) return "-2";
        Device d = s.devices.get(serial);
        if (d != null && c.ref.equals(d.customer) && !d.active) return "-22";
        if (d == null || !c.ref.equals(d.customer)) {
            if (usedSlots(c, serial) >= c.num("DeviceInstanceLimit", 1)) return "-3";
            d = new Device();
            d.serial = serial;
            d.customer = c.ref;
            d.registered = System.currentTimeMillis();
            s.devices.put(serial, d);
        }
        String type = r.p("deviceType");
        if (type != null) d.type = type;
        if (d.name == null) d.name = typeName(d.type);
        d.loggedIn = true;
        s.kicked.remove(serial);
        frozen(c).remove(serial);
        return customer(c, r, d);
    }

    /** Registered devices, plus devices deleted within the freeze period (other than this serial). */
    int usedSlots(Cust c, String exceptSerial) {
        int n = 0;
        for (Device d : s.devices.values()) if (c.ref.equals(d.customer) && !d.serial.equals(exceptSerial)) n++;
        long freeze = c.num("DeviceDeleteFreezePeriod", 0) * Store.DAY;
        for (Map.Entry<String, Long> e : frozen(c).entrySet())
            if (!e.getKey().equals(exceptSerial) && e.getValue() > System.currentTimeMillis() - freeze) n++;
        return n;
    }

    final Map<String, Map<String, Long>> frozenSlots = new LinkedHashMap<>();

    Map<String, Long> frozen(Cust c) { return frozenSlots.computeIfAbsent(c.ref, k -> new LinkedHashMap<>()); }

    static String typeName(String type) {
        if (type == null) return "Device";
        switch (type) {
            case "11": return "Android phone";
            case "12": return "Android tablet";
            case "19": return "Set-top box";
            case "20": return "Chromecast";
            case "201": return "Android TV";
            default: return "Device " + type;
        }
    }

    /** The customer a logged-in device belongs to; -9 (log in again) for a deleted device and for a customer asking for login on every start. */
    JsonObject byDevice(String m, Req r) {
        String serial = r.p("deviceSerial");
        Object res;
        Device d = serial == null ? null : s.devices.get(serial);
        if (serial != null && s.kicked.contains(serial)) res = "-9";
        else if (d != null && !d.active) res = "-22";
        else if (d == null || !d.loggedIn) res = null;
        else if (s.customers.get(d.customer).forceLogin) res = "-9";
        else res = customer(s.customers.get(d.customer), r, d);
        JsonObject out = value(m, loginResult(res));
        out.addProperty("ServerTime", Json.date(System.currentTimeMillis()));
        return out;
    }

    /** The customer object itself, carrying myCustomer and ServerTime too, for either way of reading it. */
    JsonObject customerInfo(Cust c, Req r) {
        if (c == null) return null;
        JsonObject cu = customer(c, r, s.devices.get(String.valueOf(r.p("deviceSerial"))));
        JsonObject out = cu.deepCopy();
        out.add("myCustomer", cu);
        out.addProperty("ServerTime", Json.date(System.currentTimeMillis()));
        return out;
    }

    JsonObject customer(Cust c, Req r, Device dev) {
        JsonObject op = s.operator(c.operator);
        JsonObject lang = s.language(Json.str(c.d, "LanguageReferenceID"));
        Long subEnd = null;
        for (JsonObject sub : c.subscriptions())
            if (Cust.activeSub(sub)) subEnd = Math.max(subEnd == null ? 0 : subEnd, Store.daysFromNow(sub.get("EndDays").getAsDouble()));
        int assetsAvailable = 0;
        for (JsonObject a : s.assets) if (entitledAsset(c, a)) assetsAvailable++;
        int limit = c.num("DeviceInstanceLimit", 1);
        return obj("Id", Integer.parseInt(c.ref.replaceAll("\\D", "")), "ReferenceID", c.ref,
                "OperatorReferenceID", c.operator, "OperatorName", Json.str(op, "OperatorName"),
                "Username", c.username, "Password", c.password, "Email", Json.str(c.d, "Email"), "EmailVerified", c.emailVerified,
                "FirstName", Json.str(c.d, "FirstName"), "LastName", Json.str(c.d, "LastName"),
                "DisplayName", Json.str(c.d, "FirstName") + " " + Json.str(c.d, "LastName"),
                "Active", Json.bool(c.d, "Active"), "Subscribed", c.subscribed(), "Demo", Json.bool(c.d, "Demo"),
                "Anonymous", Json.bool(c.d, "Anonymous"), "IsZeroUser", Json.bool(c.d, "IsZeroUser"), "Consent", c.consent, "ForceLogin", c.forceLogin,
                "LanguageCode", Json.str(lang, "LanguageCode"), "LanguageExternalID", Json.str(lang, "LanguageReferenceID"),
                "SubtitleLanguageCode", Json.str(lang, "LanguageCode"), "SubtitleLanguageExternalID", Json.str(lang, "LanguageReferenceID"),
                "CountryName", Json.str(op, "CountryName"), "CountryReferenceID", Json.str(op, "CountryReferenceID"),
                "NationReferenceID", Json.str(op, "NationReferenceID"),
                "NPVRHours", c.num("NPVRHours", 0), "NPVRLeft", String.valueOf(Math.max(0, c.npvrHours() * 60 - recordedMinutes(c)) / 60),
                "HistoricEPGEnabled", c.historicHours() > 0, "HistoricEPGHours", c.num("HistoricEPGHours", 0),
                "ReplayEnabled", c.npvrHours() > 0, "ReplayServiceStart", Json.date(c.date("ReplayServiceStartDays")),
                "RestartTVEnabled", c.subFlag("RestartTv"), "PauseLiveTVEnabled", c.subFlag("PauseLiveTv"),
                "AssetEnabled", true, "PPVEnabled", !c.d.has("PPVEnabled") || Json.bool(c.d, "PPVEnabled"), "MyPurchasesEnabled", true, "BingeViewEnabled", true,
                "EnabledPlayByGeoblockingRule", true, "GeoblockingEnabled", Json.bool(c.d, "GeoblockingEnabled"),
                "PurchasingPasswordEnabled", Json.bool(c.d, "PurchasingPasswordEnabled"),
                "CustomerSubscribedToPromoSVOD", c.videostores().contains("VS-SVOD"),
                "DeviceInstanceLimit", limit, "DeviceDeleteMonthlyLimit", c.num("DeviceDeleteMonthlyLimit", 0),
                "DeviceDeleteFreezePeriod", c.num("DeviceDeleteFreezePeriod", 0), "AvailableSlots", Math.max(0, limit - usedSlots(c, "")),
                "DeviceInstanceName", dev == null ? null : dev.name, "DeviceInstanceDisabledOn3g", Json.bool(c.d, "DeviceInstanceDisabledOn3g"),
                "NumberOfChannelsAvailable", c.channels().size(), "NumberOfAssets", assetsAvailable,
                "SubscriptionExpirationDate", Json.date(subEnd), "TrialStart", Json.date(c.date("TrialStartDays")),
                "TrialEnd", Json.date(c.date("TrialEndDays")),
                "DemoAccountExpirationDate", Json.bool(c.d, "Demo") ? Json.date(c.date("TrialEndDays")) : null,
                "IPAddress", r.remote, "PrepaidAmount", 0,
                "SkinLastChangeTime", Json.date(pages.skinChangeTime()), "LocalizationLastChangeTime", Json.date(pages.localizationChangeTime()),
                "CustomerWcags", new JsonArray(), "Critical", Json.bool(c.d, "Critical"),
                "CurrentVersion", c.d.has("CurrentVersion") ? Json.str(c.d, "CurrentVersion") : "1");
    }

    JsonObject setConsent(String m, Req r, Cust c) {
        if (c == null) return error(m, 401, "Not signed in");
        c.consent = r.b("Consent");
        return wrap(m, Boolean.TRUE);
    }

    JsonObject queueMail(String m, Req r) {
        Cust c = s.customers.get(String.valueOf(r.p("CustomerReferenceId")));
        if (c == null) return error(m, 404, "Unknown customer");
        if (c.emailVerified) return obj(m + "Result", obj("ErrorCode", 2, "ErrorDescription", "Already verified", "Result", "verified"));
        c.mailsQueued++;
        return wrap(m, "queued " + c.mailsQueued);
    }

    // ================================================================ account, profiles, devices

    JsonArray categoryImages(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.ops.getAsJsonArray("Categories")) {
            String id = Json.str(e.getAsJsonObject(), "ReferenceID");
            out.add(obj("ReferenceID", id, "Path", img(r, "category", id)));
        }
        return Json.arr(out);
    }

    JsonObject profileJson(JsonObject p) {
        JsonObject rating = s.rating(Json.str(p, "ContentRating"));
        return obj("ReferenceID", Json.str(p, "ReferenceID"), "Name", Json.str(p, "Name"), "PIN", Json.str(p, "PIN"),
                "MasterProfile", Json.bool(p, "MasterProfile"), "ContentRatingReferenceID", Json.str(rating, "ReferenceID"),
                "ContentRating", Json.str(rating, "Name"), "ContentRatingRaw", rating == null ? null : rating.deepCopy(),
                "ViewPinContent", Json.bool(p, "ViewPinContent"), "ViewAdultContent", Json.bool(p, "ViewAdultContent"),
                "PurchasingAllowed", Json.bool(p, "PurchasingAllowed"), "BlockedChannelsAllowed", Json.bool(p, "BlockedChannelsAllowed"),
                "ChangesAllowed", Json.bool(p, "ChangesAllowed"));
    }

    JsonArray profiles(Cust c) {
        List<JsonObject> out = new ArrayList<>();
        if (c != null) for (JsonObject p : c.profiles) out.add(profileJson(p));
        return Json.arr(out);
    }

    /** Creates or updates a profile; the reference id, "-1" for a PIN in use, "-2" for a name in use, "0" for bad input. */
    String saveProfile(Req r, Cust c) {
        if (c == null) return "0";
        String ref = r.p("profileReferenceID"), name = r.p("name"), pin = r.p("PIN");
        if (name == null || pin == null || !pin.matches("\\d{4}")) return "0";
        JsonObject rating = s.rating(r.p("contentRatingReferenceID", "CR-0"));
        if (rating == null) return "0";
        JsonObject existing = null;
        for (JsonObject p : c.profiles) {
            boolean same = Json.str(p, "ReferenceID").equals(ref);
            if (same) existing = p;
            else if (Json.str(p, "PIN").equals(pin)) return "-1";
            else if (Json.str(p, "Name").equalsIgnoreCase(name)) return "-2";
        }
        boolean master = r.b("masterProfile");
        if (existing == null) {
            existing = new JsonObject();
            existing.addProperty("ReferenceID", s.nextId("PRF-"));
            c.profiles.add(existing);
        }
        if (master) for (JsonObject p : c.profiles) p.addProperty("MasterProfile", false);
        existing.addProperty("Name", name);
        existing.addProperty("PIN", pin);
        existing.addProperty("MasterProfile", master);
        existing.addProperty("ContentRating", Json.str(rating, "ReferenceID"));
        for (String f : new String[]{"ViewPinContent", "ViewAdultContent", "PurchasingAllowed", "BlockedChannelsAllowed", "ChangesAllowed"})
            existing.addProperty(f, r.b(f));
        return Json.str(existing, "ReferenceID");
    }

    boolean deleteProfile(Req r, Cust c) {
        if (c == null) return false;
        for (Iterator<JsonObject> it = c.profiles.iterator(); it.hasNext(); ) {
            JsonObject p = it.next();
            if (Json.str(p, "ReferenceID").equals(r.p("profileReferenceID"))) {
                if (Json.bool(p, "MasterProfile")) return false;
                it.remove();
                return true;
            }
        }
        return false;
    }

    JsonArray subscriptions(Cust c, Req r) {
        List<JsonObject> out = new ArrayList<>();
        if (c == null) return Json.arr(out);
        String network = r.p("networkReferenceID");
        for (JsonObject sub : c.subscriptions()) {
            List<String> networks = Json.strings(sub, "Networks");
            if (network != null && !networks.isEmpty() && !networks.contains(network)) continue;
            List<JsonObject> options = new ArrayList<>();
            for (JsonElement e : Json.arr(sub, "Options")) {
                JsonObject o = e.getAsJsonObject();
                options.add(obj("ReferenceID", Json.str(o, "ReferenceID"), "Name", Json.str(o, "Name"), "Price", Json.num(o, "Price"),
                        "Duration", (int) Json.num(o, "Duration"), "HDQuality", Json.bool(sub, "HdAvailable"),
                        "ChannelPackage", Json.str(sub, "PackageName")));
            }
            long start = Store.daysFromNow(sub.get("StartDays").getAsDouble()), end = Store.daysFromNow(sub.get("EndDays").getAsDouble());
            out.add(obj("ReferenceID", Json.str(sub, "ReferenceID"), "SubscriptionReferenceID", Json.str(sub, "SubscriptionReferenceID"),
                    "Name", Json.str(sub, "Name"), "DateStart", Json.date(start), "DateEnd", Json.date(end),
                    "PaymentDetails", obj("DealName", Json.str(sub, "DealName"), "PackageName", Json.str(sub, "PackageName"),
                            "Status", Cust.activeSub(sub) ? "ACTIVE" : "EXPIRED", "Amt", Json.num(sub, "Price"), "CurrencyCode", "EUR",
                            "BillingType", sub.has("BillingType") ? Json.str(sub, "BillingType") : "MONTHLY", "Date", Json.date(start),
                            "BillingId", Json.str(sub, "BillingId"), "BillingToken", Json.str(sub, "BillingToken"), "Tc", Json.str(sub, "Tc"),
                            "FreeMonths", (int) Json.num(sub, "FreeMonths")),
                    "PurchasingPolicyOptions", Json.arr(options),
                    "Npvr", Json.bool(sub, "Npvr"), "NpvrHours", (int) Json.num(sub, "NpvrHours"), "Lpvr", false, "LpvrHours", 0,
                    "HistoricEpg", Json.bool(sub, "HistoricEpg"), "HistoricEpgHours", (int) Json.num(sub, "HistoricEpgHours"),
                    "PauseLiveTv", Json.bool(sub, "PauseLiveTv"), "LocalPauseLiveTv", false, "RestartTv", Json.bool(sub, "RestartTv"),
                    "HdAvailable", Json.bool(sub, "HdAvailable"), "AdditionalAvailableSlots", 0,
                    "AdditionalConcurentSessions", (int) Json.num(sub, "AdditionalConcurentSessions"),
                    "RecurringPayment", Json.num(sub, "Price") > 0, "Ongoing", Cust.activeSub(sub), "RecurringPaymentCounter", 0,
                    "ChannelReferenceIDs", Json.arr(sub, "Channels"), "VideostoreReferenceIDs", Json.arr(sub, "Videostores"),
                    "NetworkReferenceIDsAvailable", Json.arr(sub, "Networks")));
        }
        return Json.arr(out);
    }

    boolean setBlocked(Req r, Cust c) {
        if (c == null) return false;
        List<String> ids = r.list("channelsReferenceIDConcat");
        for (String id : ids) if (s.channel(id) == null) return false;
        c.blocked.clear();
        c.blocked.addAll(ids);
        return true;
    }

    JsonArray purchases(Cust c, Req r) {
        List<JsonObject> out = new ArrayList<>();
        if (c != null)
            for (String id : c.ppv.keySet()) {
                Event e = s.event(id);
                if (e != null) out.add(emission(e, c, r));
            }
        return Json.arr(out);
    }

    int monthlyDeletesLeft(Cust c) {
        LocalDate now = Store.today();
        int used = 0;
        for (long t : c.deviceDeletes) {
            LocalDate d = Store.dayOf(t);
            if (d.getYear() == now.getYear() && d.getMonth() == now.getMonth()) used++;
        }
        return Math.max(0, c.num("DeviceDeleteMonthlyLimit", 0) - used);
    }

    JsonObject deviceList(Req r, Cust c) {
        if (c == null) return null;
        String me = r.p("deviceSerial");
        List<JsonObject> out = new ArrayList<>();
        for (Device d : s.devices.values())
            if (c.ref.equals(d.customer))
                out.add(obj("ReferenceID", "DI-" + d.serial, "Name", d.name, "Serial", d.serial, "DeviceType", d.type,
                        "SerialChangeDate", Json.date(d.registered), "Selected", d.serial.equals(me)));
        return obj("MonthlyDeletesLeft", monthlyDeletesLeft(c), "DeleteFreezePeriod", c.num("DeviceDeleteFreezePeriod", 0),
                "Devices", Json.arr(out));
    }

    boolean renameDevice(Req r, Cust c) {
        Device d = s.devices.get(String.valueOf(r.p("deviceSerial")));
        String name = r.p("deviceName");
        if (c == null || d == null || !c.ref.equals(d.customer) || name == null) return false;
        d.name = name;
        return true;
    }

    /**
     * Removes a device of the customer. The monthly delete limit applies, and the freed slot stays
     * taken for the freeze period. A device removed while logged in must log in again (-9).
     */
    boolean deleteDevice(Req r, Cust c) {
        String serial = r.p("deviceSerial");
        Device d = serial == null ? null : s.devices.get(serial);
        // a deactivated device has no customer signed in (its lookup answers -22): OK on that logs it out as its customer's
        if (c == null && d != null && !d.active) c = s.customers.get(d.customer);
        if (c == null || d == null || !c.ref.equals(d.customer)) return false;
        if (monthlyDeletesLeft(c) <= 0) return false;
        s.devices.remove(serial);
        c.deviceDeletes.add(System.currentTimeMillis());
        frozen(c).put(serial, System.currentTimeMillis());
        if (d.loggedIn) s.kicked.add(serial);
        sessionsOf(c).removeIf(x -> x.key.startsWith(serial + "|"));
        return true;
    }

    boolean forceLogin(Req r, Cust c) {
        if (c == null || Json.bool(c.d, "Demo")) return false;
        c.forceLogin = r.b("forceLogin");
        return true;
    }

    boolean pushToken(Req r) {
        Device d = s.devices.get(String.valueOf(r.p("deviceSerial")));
        String token = r.p("pushNotificationToken");
        if (d == null || token == null) return false;
        d.pushToken = token;
        return true;
    }

    // ================================================================ channels and favourites

    JsonObject channelJson(JsonObject ch, Cust c, Req r) {
        String id = Json.str(ch, "ReferenceID");
        boolean radio = Json.bool(ch, "Radio");
        Fav active = null;
        if (c != null) for (Fav f : c.favs) if (f.active) active = f;
        int hours = (int) Json.num(ch, "HistoricEPGHours");
        return obj("ReferenceID", id, "Name", Json.str(ch, "Name"), "Icon", img(r, "channel", id),
                "StreamingURL", stream(r, radio ? "radio" : "live", id), "StreamingUrlChromecast", stream(r, radio ? "radio" : "live", id),
                "EnabledStreaming", true, "AdultContent", Json.bool(ch, "Adult"), "NPVR", Json.bool(ch, "NPVR"),
                "HistoricEPG", hours > 0, "HistoricEPGHours", hours, "PauseLiveTV", Json.bool(ch, "PauseLiveTV"),
                "RestartTV", Json.bool(ch, "RestartTV"), "IsPPVChannel", Json.bool(ch, "PPV"),
                "Favorite", active != null && active.channels.contains(id), "DisabledOnWifi", false, "DisabledOn3G", false,
                "Geoblocked", false, "Radio", radio, "BackgroundImage", radio ? img(r, "background", id) : null,
                "ShowBackgroundImage", radio, "ContentRating", Json.str(ch, "ContentRating"),
                "CategoryReferenceID", Json.str(ch, "Category"), "AdvertisingEnabled", Json.bool(ch, "AdvertisingEnabled"),
                "EpgList", new JsonArray());
    }

    List<JsonObject> channelList(Req r, Cust c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ch : s.channelsOf(op(r, c))) out.add(channelJson(ch, c, r));
        return out;
    }

    JsonArray favoriteLists(Cust c) {
        List<JsonObject> out = new ArrayList<>();
        if (c != null)
            for (Fav f : c.favs)
                out.add(obj("ReferenceID", f.ref, "Name", f.name, "Active", f.active, "VisibleOnAllDevices", f.visibleAll,
                        "DeleteEnabledByCustomer", f.deletable, "ChannelReferenceID", Json.arr(f.channels)));
        return Json.arr(out);
    }

    Fav fav(Cust c, String ref) {
        if (c != null) for (Fav f : c.favs) if (f.ref.equals(ref)) return f;
        return null;
    }

    boolean setActiveFavorite(Req r, Cust c) {
        Fav f = fav(c, r.p("favoriteListReferenceID"));
        // an empty id activates the main channel list (the app's "All channels"): no list of the customer's stays active
        if (c == null || f == null && r.p("favoriteListReferenceID") != null) return false;
        for (Fav x : c.favs) x.active = x == f;
        return true;
    }

    /** Creates or updates a favourite list; its reference id, "-1" for a name in use, "0" for bad input. */
    String saveFavorite(Req r, Cust c) {
        String name = r.p("favoriteListName");
        if (c == null || name == null) return "0";
        List<String> chans = r.list("channelsReferenceID");
        for (String id : chans) if (s.channel(id) == null) return "0";
        Fav f = fav(c, r.p("favoriteListReferenceID"));
        for (Fav x : c.favs) if (x != f && x.name.equalsIgnoreCase(name)) return "-1";
        if (f == null) {
            f = new Fav();
            f.ref = s.nextId("FAV-");
            f.active = c.favs.isEmpty();
            c.favs.add(f);
        }
        f.name = name;
        f.channels.clear();
        f.channels.addAll(new LinkedHashSet<>(chans));
        if (r.p("favoriteListVisibleOnAllDevices") != null) f.visibleAll = r.b("favoriteListVisibleOnAllDevices");
        return f.ref;
    }

    boolean deleteFavorite(Req r, Cust c) {
        Fav f = fav(c, r.p("favoriteListReferenceID"));
        if (f == null || !f.deletable) return false;
        c.favs.remove(f);
        if (f.active && !c.favs.isEmpty()) c.favs.get(0).active = true;
        return true;
    }

    // ================================================================ EPG

    boolean inCatchup(Cust c, Event e) {
        int hours = Math.min(c == null ? 0 : c.historicHours(), (int) Json.num(e.channel, "HistoricEPGHours"));
        long now = System.currentTimeMillis();
        return hours > 0 && !Json.bool(e.prog, "NoCatchup") && e.start > now - hours * HOUR && e.end <= now;
    }

    boolean recordable(Event e) { return Json.bool(e.channel, "NPVR") && !Json.bool(e.prog, "NoRecord"); }

    /** 2 for the customer's recording, scheduled, running or done (the app tells these apart by time and deletes on 2), else 0 or 1. */
    int npvrIndicator(Cust c, Event e) {
        if (c != null && c.recordings.contains(e.id)) return 2;
        return recordable(e) ? 0 : 1;
    }

    JsonObject emission(Event e, Cust c, Req r) {
        JsonObject p = e.prog, ch = e.channel;
        int hours = (int) Json.num(ch, "HistoricEPGHours");
        boolean catchup = hours > 0 && !Json.bool(p, "NoCatchup");
        boolean series = Json.bool(p, "Series");
        String rating = Json.str(p, "Rating");
        String cat = Json.str(p, "Category");
        String title = Json.str(p, "Title");
        int episode = (int) Math.floorMod(e.day.toEpochDay(), 200L) + 1;
        // the programme's file: its catch-up, else the customer's recording of it (as the recordings list gives), else a PPV event's, else while it is on its channel's live stream
        long now = System.currentTimeMillis();
        String file = catchup || e.isPpv() ? stream(r, "catchup", e.id) : c != null && c.recordings.contains(e.id) ? stream(r, "npvr", e.id)
                : e.start <= now && now < e.end ? stream(r, Json.bool(ch, "Radio") ? "radio" : "live", e.channelId) : null;
        return obj("ReferenceID", e.id, "ChannelReferenceID", e.channelId, "ChannelName", Json.str(ch, "Name"),
                "ChannelIcon", img(r, "channel", e.channelId), "TimeStart", Json.date(e.start), "TimeEnd", Json.date(e.end),
                "Duration", (int) ((e.end - e.start) / 60000), "Title", title, "OriginalTitle", title,
                "DescriptionShort", Json.str(p, "Description"), "DescriptionLong", Json.str(p, "Description") + " " + Json.str(ch, "Name") + ", " + e.day + ".",
                "Category", s.categoryName(cat), "CategoryReferenceID", cat, "CategoryReferenceId", cat,
                "ContentRating", rating, "AdultContent", Json.bool(p, "Adult") || Json.bool(ch, "Adult"),
                "ImagePath", img(r, "epg", e.id), "HistoricEPG", catchup, "HistoricEPGHours", hours,
                "Npvr", recordable(e), "NPVRIndicator", npvrIndicator(c, e), "StartOver", Json.bool(ch, "RestartTV"),
                "PauseLiveTV", Json.bool(ch, "PauseLiveTV"), "LocalPauseLiveTV", false, "Lpvr", false, "Geoblocked", false,
                "EnabledStreaming", true,
                "FileName", file, "FilenameChromecast", file,
                // the start-over stream names its start instant (100 ns units since 1970), from which the app seeks to now less two minutes
                "FileNameStartOver", Json.bool(ch, "RestartTV") ? stream(r, "startover", e.id) + "?startTime=" + e.start * 10000 : null,
                "FilenameStartOverChromecast", Json.bool(ch, "RestartTV") ? stream(r, "startover", e.id) : null,
                "IsPPVEvent", e.isPpv(), "Price", Json.num(p, "Price"), "IsBought", c != null && c.ppv.containsKey(e.id),
                "IsPPVFromSubscription", false, "Bookmark", c == null ? 0 : c.bookmarks.getOrDefault(e.id, 0),
                "SeasonNr", series ? 1 : 0, "EpisodeNr", series ? episode : 0,
                "SeriesReferenceId", series ? e.channelId + "-" + title.replaceAll("\\W", "") : null,
                "ProductionYear", (int) Json.num(p, "Year"), "Actors", Json.str(p, "Actors"), "Directors", Json.str(p, "Directors"),
                "ModificationDate", Json.date(s.loadedAt));
    }

    /** Channels with their programmes between dateStart and dateEnd, as the guide requests them. */
    List<JsonObject> epg(Req r) {
        Cust c = byDeviceSerial(r.p("deviceSerial"));
        long from = Json.parseDate(r.p("dateStart"), Store.startOf(Store.today()));
        long to = Json.parseDate(r.p("dateEnd"), from + Store.DAY);
        to = Math.max(to, from);
        List<String> wanted = r.list("channelReferenceIds");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ch : s.channelsOf(c != null ? c.operator : r.p("operatorReferenceId"))) {
            String id = Json.str(ch, "ReferenceID");
            if (!wanted.isEmpty() && !wanted.contains(id)) continue;
            out.add(epgChannel(ch, s.events(Collections.singletonList(ch), from, to), c, r));
        }
        return out;
    }

    JsonObject epgChannel(JsonObject ch, List<Event> events, Cust c, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (Event e : events) list.add(emission(e, c, r));
        String id = Json.str(ch, "ReferenceID");
        return obj("ReferenceID", id, "Name", Json.str(ch, "Name"), "Icon", img(r, "channel", id), "EpgList", Json.arr(list));
    }

    JsonObject epgDetails(Req r, Cust c) {
        Event e = s.event(r.p("epgReferenceID"));
        if (e == null) return null;
        String ch = r.p("channelReferenceID");
        return ch != null && !ch.equals(e.channelId) ? null : emission(e, c, r);
    }

    // ================================================================ playback sessions

    /** Whether the customer may play the content now; null when allowed, else the refusal. */
    String entitlement(Cust c, String content, String type) {
        if (c == null || content == null) return "NOT_AUTHORIZED";
        long now = System.currentTimeMillis();
        JsonObject ch = s.channel(content);
        if (ch != null) {
            if (Json.bool(ch, "PPV")) {
                Event cur = s.currentEvent(ch);
                return cur != null && (!cur.isPpv() || c.ppv.containsKey(cur.id)) ? null : "NOT_AUTHORIZED";
            }
            return c.channels().contains(content) ? null : "NOT_AUTHORIZED";
        }
        Event e = s.event(content);
        if (e != null) {
            if (e.isPpv() ? !c.ppv.containsKey(e.id) : !Json.bool(e.channel, "PPV") && !c.channels().contains(e.channelId))
                return "NOT_AUTHORIZED";
            if (c.recordings.contains(e.id) && e.end <= now) return null;
            if (e.start <= now && now < e.end) {
                boolean startOver = type != null && type.toLowerCase(Locale.ROOT).contains("start");
                return !startOver || (Json.bool(e.channel, "RestartTV") && c.subFlag("RestartTv")) ? null : "REPLAY_NOT_AVAILABLE";
            }
            return inCatchup(c, e) ? null : "REPLAY_NOT_AVAILABLE";
        }
        if (content.startsWith("TR-") && vodExists(content.substring(3))) return null;
        return vodExists(content) && entitledVod(c, content) ? null : "NOT_AUTHORIZED";
    }

    List<Session> sessionsOf(Cust c) {
        List<Session> out = new ArrayList<>();
        for (Session x : s.sessions.values()) if (x.customer.equals(c.ref)) out.add(x);
        return out;
    }

    /** Opens (or renews) the session of this device; the token, or the refusal. */
    String openSession(Cust c, Req r, String serial) {
        String content = r.p("contentReferenceID"), type = r.p("contentType");
        String refusal = entitlement(c, content, type);
        if (refusal != null) return refusal;
        long now = System.currentTimeMillis();
        s.sessions.values().removeIf(x -> x.lastSeen < now - SESSION_TTL);
        String key = serial + "|" + r.p("deviceReferenceID", r.p("deviceType", ""));
        Session x = s.sessions.get(key);
        if (x == null && sessionsOf(c).size() >= c.sessionLimit()) return "MAX_SESSIONS_OCCURRED";
        if (x == null) {
            x = new Session();
            x.key = key;
            x.started = now;
            x.token = s.nextId("SES-");
            s.sessions.put(key, x);
        }
        x.customer = c.ref;
        x.content = content;
        x.contentType = type;
        x.lastSeen = now;
        return x.token;
    }

    JsonObject concurrencyGeneral(String m, Req r, Cust c) {
        String res = openSession(c, r, r.p("deviceSerial"));
        int code = res.equals("MAX_SESSIONS_OCCURRED") ? MAX_SESSIONS : res.equals("REPLAY_NOT_AVAILABLE") ? NO_REPLAY
                : res.equals("NOT_AUTHORIZED") ? NOT_AUTHORIZED : 0;
        return obj(m + "Result", obj("ErrorCode", code, "ErrorDescription", code == 0 ? "OK" : res, "Result", code == 0 ? res : ""));
    }

    String concurrencyV440(Req r, Cust c) { return openSession(c, r, r.p("deviceSerial")); }

    boolean removeSession(Req r, Cust c) {
        if (c == null) return false;
        String key = r.p("deviceSerial") + "|" + r.p("deviceReferenceID", r.p("deviceType", ""));
        Session x = s.sessions.get(key);
        if (x == null || !x.customer.equals(c.ref)) return false;
        s.sessions.remove(key);
        return true;
    }

    // ================================================================ recordings and bookmarks

    int recordedMinutes(Cust c) {
        int min = 0;
        for (String id : c.recordings) {
            Event e = s.event(id);
            if (e != null) min += (int) ((e.end - e.start) / 60000);
        }
        return min;
    }

    JsonArray recordings(Cust c, Req r) {
        List<JsonObject> out = new ArrayList<>();
        if (c != null)
            for (String id : c.recordings) {
                Event e = s.event(id);
                if (e == null) continue;
                JsonObject o = emission(e, c, r);
                o.addProperty("EPGReferenceID", e.id);
                o.addProperty("ReferenceID", "REC-" + e.id);
                o.addProperty("FileName", stream(r, "npvr", e.id));
                o.addProperty("FilenameChromecast", stream(r, "npvr", e.id));
                out.add(o);
            }
        return Json.arr(out);
    }

    /** Records an event the customer's channels allow, within the NPVR hours; live, future, or still in the catch-up window. */
    boolean record(Req r, Cust c) {
        Event e = s.event(r.p("epgReferenceID"));
        if (c == null || e == null) return false;
        if (c.recordings.contains(e.id)) return true;
        if (!recordable(e) || !c.channels().contains(e.channelId) || c.npvrHours() <= 0) return false;
        if (e.end <= System.currentTimeMillis() && !inCatchup(c, e)) return false;
        if (recordedMinutes(c) + (e.end - e.start) / 60000 > c.npvrHours() * 60L) return false;
        c.recordings.add(e.id);
        return true;
    }

    boolean bookmark(Cust c, String id, int position, boolean exists) {
        if (c == null || id == null || position < 0 || !exists) return false;
        c.bookmarks.put(id, position);
        c.bookmarkTimes.put(id, System.currentTimeMillis());
        return true;
    }

    // ================================================================ video store

    boolean vodExists(String id) { return s.asset(id) != null || s.seriesById(id) != null || s.episode(id) != null; }

    boolean rentalValid(Cust c, JsonObject a) {
        Long at = c.rentals.get(Json.str(a, "ReferenceID"));
        return at != null && System.currentTimeMillis() < at + (long) Json.num(a, "RentHours") * HOUR;
    }

    boolean entitledAsset(Cust c, JsonObject a) {
        for (String v : Json.strings(a, "Videostores")) if (c.videostores().contains(v)) return true;
        return rentalValid(c, a);
    }

    boolean entitledVod(Cust c, String id) {
        JsonObject a = s.asset(id);
        if (a != null) return entitledAsset(c, a);
        JsonObject[] ep = s.episode(id);
        JsonObject ser = ep != null ? ep[0] : s.seriesById(id);
        return ser != null && entitledAsset(c, ser);
    }

    boolean operatorHas(JsonObject item, String op) {
        if (op == null) return true;
        for (String cat : Json.strings(item, "Catalogues")) {
            JsonObject ca = s.catalogue(cat);
            if (ca != null && Json.strings(ca, "Operators").contains(op)) return true;
        }
        return false;
    }

    int hits(JsonObject item) { return (int) Json.num(item, "Hits") + s.hits.getOrDefault(Json.str(item, "ReferenceID"), 0); }

    boolean watched(Cust c, String id, int minutes) {
        return c != null && c.bookmarks.getOrDefault(id, 0) >= minutes * 60 * 9 / 10;
    }

    JsonObject vsiAsset(JsonObject a, Cust c, Req r) {
        String id = Json.str(a, "ReferenceID");
        List<String> vs = Json.strings(a, "Videostores");
        int minutes = (int) Json.num(a, "Minutes");
        return obj("ReferenceID", id, "Type", "VOD", "Name", Json.str(a, "Title"), "OriginalTitle", Json.str(a, "Title"),
                "Icon", img(r, "poster", id), "PosterPortrait", img(r, "poster", id), "PosterLandscape", img(r, "landscape", id),
                "ParentReferenceID", Json.strings(a, "Catalogues").get(0), "ContentRating", Json.str(a, "Rating"),
                "DescriptionShort", Json.str(a, "Description"), "ProductionYear", (int) Json.num(a, "Year"), "Duration", minutes,
                "Rented", c != null && rentalValid(c, a), "Svod", !vs.isEmpty(), "VideostoreReferenceID", vs.isEmpty() ? null : vs.get(0),
                "FileName", stream(r, "vod", id), "ScrubbingDisabled", false,
                "Bookmark", c == null ? 0 : c.bookmarks.getOrDefault(id, 0), "Watched", watched(c, id, minutes),
                "WatchLater", c != null && c.watchLater.contains(id), "EditorsChoice", a.has("EditorsChoice"),
                "EditorsChoiceOrder", (int) Json.num(a, "EditorsChoice"), "Hits", hits(a),
                "InsertDate", Json.date(Store.daysFromNow(-Json.num(a, "InsertedDaysAgo"))));
    }

    /** The last episode the customer watched in a series, from the bookmarks' times. */
    JsonObject lastWatched(JsonObject ser, Cust c) {
        if (c == null) return null;
        JsonObject best = null;
        long bestTime = -1;
        for (JsonElement se : ser.getAsJsonArray("Seasons"))
            for (JsonElement ep : se.getAsJsonObject().getAsJsonArray("Episodes")) {
                String id = Json.str(ep.getAsJsonObject(), "ReferenceID");
                Long t = c.bookmarks.containsKey(id) ? c.bookmarkTimes.get(id) : null;
                if (t != null && t > bestTime) {
                    bestTime = t;
                    best = obj("LastWatchedSeasonNumber", se.getAsJsonObject().get("Number").getAsInt(),
                            "LastWatchedSeasonReferenceId", Json.str(se.getAsJsonObject(), "ReferenceID"), "LastWatchedEpisodeReferenceId", id);
                }
            }
        return best;
    }

    JsonObject vsiSeries(JsonObject ser, Cust c, Req r) {
        String id = Json.str(ser, "ReferenceID");
        List<String> vs = Json.strings(ser, "Videostores");
        return obj("ReferenceID", id, "Type", "SERIES", "Name", Json.str(ser, "Title"), "OriginalTitle", Json.str(ser, "Title"),
                "SeriesReferenceID", id, "SeriesName", Json.str(ser, "Title"),
                "Icon", img(r, "poster", id), "PosterPortrait", img(r, "poster", id), "PosterLandscape", img(r, "landscape", id),
                "ParentReferenceID", Json.strings(ser, "Catalogues").get(0), "ContentRating", Json.str(ser, "Rating"),
                "DescriptionShort", Json.str(ser, "Description"), "ProductionYear", (int) Json.num(ser, "Year"),
                "Svod", !vs.isEmpty(), "VideostoreReferenceID", vs.isEmpty() ? null : vs.get(0),
                "WatchLater", c != null && c.watchLater.contains(id), "EditorsChoice", ser.has("EditorsChoice"),
                "EditorsChoiceOrder", (int) Json.num(ser, "EditorsChoice"), "Hits", hits(ser), "ContainsSeries", true,
                "InsertDate", Json.date(Store.daysFromNow(-Json.num(ser, "InsertedDaysAgo"))), "LastWatched", lastWatched(ser, c));
    }

    JsonObject vsiSeason(JsonObject ser, JsonObject season, Req r) {
        String id = Json.str(season, "ReferenceID");
        int n = season.get("Number").getAsInt();
        return obj("ReferenceID", id, "Type", "SEASON", "Name", "Season " + n, "SeasonNr", n,
                "ParentReferenceID", Json.str(ser, "ReferenceID"), "SeriesReferenceID", Json.str(ser, "ReferenceID"),
                "SeriesName", Json.str(ser, "Title"), "ContentRating", Json.str(ser, "Rating"),
                "Icon", img(r, "poster", id), "PosterPortrait", img(r, "poster", id), "PosterLandscape", img(r, "landscape", id),
                "Svod", !Json.strings(ser, "Videostores").isEmpty());
    }

    JsonObject vsiEpisode(JsonObject ser, JsonObject season, JsonObject ep, Cust c, Req r) {
        String id = Json.str(ep, "ReferenceID");
        int minutes = (int) Json.num(ep, "Minutes");
        return obj("ReferenceID", id, "Type", "EPISODE", "Name", Json.str(ep, "Title"), "OriginalTitle", Json.str(ep, "Title"),
                "SeasonNr", season.get("Number").getAsInt(), "EpisodeNr", ep.get("Number").getAsInt(),
                "ParentReferenceID", Json.str(season, "ReferenceID"), "SeriesReferenceID", Json.str(ser, "ReferenceID"),
                "SeriesName", Json.str(ser, "Title"), "ContentRating", Json.str(ser, "Rating"),
                "DescriptionShort", Json.str(ser, "Description"), "ProductionYear", (int) Json.num(ser, "Year"), "Duration", minutes,
                "Icon", img(r, "landscape", id), "PosterPortrait", img(r, "poster", id), "PosterLandscape", img(r, "landscape", id),
                "FileName", stream(r, "vod", id), "Svod", !Json.strings(ser, "Videostores").isEmpty(),
                "Bookmark", c == null ? 0 : c.bookmarks.getOrDefault(id, 0), "Watched", watched(c, id, minutes),
                "WatchLater", c != null && c.watchLater.contains(id));
    }

    /** A catalogue with the first page of its movies and series as Items (the video store rows' tiles); no Icon, as
     *  the data names no catalogue image, so a row's header is the catalogue's name. */
    JsonObject vsiCatalogue(JsonObject cat, Cust c, Req r) {
        String id = Json.str(cat, "ReferenceID");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject a : s.assets) if (Json.strings(a, "Catalogues").contains(id)) items.add(vsiAsset(a, c, r));
        boolean movies = !items.isEmpty(), series = false;
        for (JsonObject x : s.series) if (Json.strings(x, "Catalogues").contains(id)) { series = true; items.add(vsiSeries(x, c, r)); }
        return obj("ReferenceID", id, "Type", "CATALOGUE", "Name", Json.str(cat, "Name"), "ParentReferenceID", Json.str(cat, "Parent"),
                "ContainsMovies", movies, "ContainsSeries", series,
                "Items", Json.arr(items.subList(0, Math.min(items.size(), Math.max(1, r.i("itemsPerPage", 20))))));
    }

    JsonObject page(String name, List<JsonObject> items, Req r) {
        int per = Math.max(1, r.i("itemsPerPage", 20)), page = Math.max(1, r.i("pageNumber", 1));
        int from = Math.min(items.size(), (page - 1) * per), to = Math.min(items.size(), from + per);
        return obj("Name", name, "NumberOfItems", items.size(), "VideostoreItemList", Json.arr(items.subList(from, to)));
    }

    /** A catalogue's movies and series, paged; without a catalogue id the operator's catalogues, sub-catalogues among
     *  them (the app opens a catalogue's items as assets, and reaches a catalogue only from this list, as a row). */
    JsonObject catalogue(Req r, Cust c) {
        String op = op(r, c), ref = r.p("catalogueReferenceID");
        List<JsonObject> items = new ArrayList<>();
        JsonObject cat = s.catalogue(ref);
        for (JsonObject x : s.catalogues)
            if (cat == null && (Json.strings(x, "Operators").contains(op) || op == null)) items.add(vsiCatalogue(x, c, r));
        if (cat != null) {
            if (!"false".equalsIgnoreCase(r.p("includeMovies")))
                for (JsonObject a : s.assets) if (Json.strings(a, "Catalogues").contains(ref)) items.add(vsiAsset(a, c, r));
            if (!"false".equalsIgnoreCase(r.p("includeSeries")))
                for (JsonObject x : s.series) if (Json.strings(x, "Catalogues").contains(ref)) items.add(vsiSeries(x, c, r));
        }
        return page(cat == null ? "Video store" : Json.str(cat, "Name"), items, r);
    }

    /** A series' seasons, or the episodes of one season. */
    JsonObject seriesContent(Req r, Cust c) {
        JsonObject ser = s.seriesById(r.p("seriesReferenceID"));
        if (ser == null) return page("", new ArrayList<>(), r);
        String seasonRef = r.p("seasonReferenceID");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement se : ser.getAsJsonArray("Seasons")) {
            JsonObject season = se.getAsJsonObject();
            if (seasonRef == null) items.add(vsiSeason(ser, season, r));
            else if (Json.str(season, "ReferenceID").equals(seasonRef))
                for (JsonElement ep : season.getAsJsonArray("Episodes")) items.add(vsiEpisode(ser, season, ep.getAsJsonObject(), c, r));
        }
        return page(Json.str(ser, "Title"), items, r);
    }

    JsonObject assetDetails(String id, Req r, Cust c) {
        JsonObject a = s.asset(id), ser = s.seriesById(id);
        JsonObject[] ep = s.episode(id);
        if (a == null && ser == null && ep == null) return null;
        JsonObject base = a != null ? a : ep != null ? ep[0] : ser;
        String type = a != null ? "VOD" : ep != null ? "EPISODE" : "SERIES";
        int minutes = (int) Json.num(ep != null ? ep[2] : base, "Minutes");
        List<String> vs = Json.strings(base, "Videostores");
        boolean rented = a != null && c != null && rentalValid(c, a);
        boolean entitled = c != null && entitledVod(c, id);
        String title = ep != null ? Json.str(ep[2], "Title") : Json.str(base, "Title");
        List<JsonObject> options = new ArrayList<>();
        if (a != null && a.has("Price"))
            options.add(obj("ReferenceID", "PPO-" + id, "Name", "Rent " + (int) Json.num(a, "RentHours") + " h",
                    "Price", Json.num(a, "Price"), "Duration", (int) Json.num(a, "RentHours")));
        JsonObject o = obj("ReferenceID", id, "Type", type.toLowerCase(Locale.ROOT), "AssetType", type, "Title", title, "OriginalTitle", title,
                "Description", Json.str(base, "Description"), "AssetCategory", Json.str(base, "Genre"), "AssetGenre", Json.str(base, "Genre"),
                "ContentRating", Json.str(base, "Rating"), "Duration", minutes, "DurationInFrames", minutes * 60 * 25, "ProductionYear", String.valueOf((int) Json.num(base, "Year")),
                "Actors", Json.str(base, "Actors"), "Directors", Json.str(base, "Directors"),
                "PosterPortrait", img(r, "poster", id), "PosterLandscape", img(r, "landscape", id),
                "FileName", type.equals("SERIES") ? null : stream(r, "vod", id), "FilenameHD", type.equals("SERIES") ? null : stream(r, "vod", id),
                "FilenameChromecast", type.equals("SERIES") ? null : stream(r, "vod", id), "StreamingServer", r.base,
                "Price", Json.num(base, "Price"), "Rented", rented, "RentAllowed", a != null && a.has("Price") && !rented,
                "PurchaseAllowed", a != null && a.has("Price") && !rented,
                "PurchaseDate", rented ? Json.date(c.rentals.get(id)) : null,
                "AvailableTillDate", rented ? Json.date(c.rentals.get(id) + (long) Json.num(a, "RentHours") * HOUR) : null,
                "IsSVOD", !vs.isEmpty(), "IsSVODRented", !vs.isEmpty() && entitled, "SVODVideostores", Json.arr(vs),
                "PurchasingPolicyOptions", Json.arr(options), "Active", true, "OperatorAvailability", true,
                "Bookmark", c == null ? 0 : c.bookmarks.getOrDefault(id, 0), "WatchLater", c != null && c.watchLater.contains(id),
                "Watched", watched(c, id, minutes), "Trailer", false, "TrailerUrl", stream(r, "trailer", id), "TrailerReferenceID", "TR-" + id,
                "Subtitles", Json.arr(Collections.singletonList(obj("Language", "English", "LanguageCode", "eng",
                        "LanguageReferenceID", "LNG-EN", "SubtitleURL", r.base + "/subs/" + id + ".vtt"))),
                "TrailerSubtitles", new JsonArray(), "Geoblocked", false, "ScrubbingDisabled", false, "IsCommercial", false,
                "PreCommercial", new JsonArray(), "PostCommercial", new JsonArray(), "AOD", false, "TimeLocators", new JsonArray(),
                "AssetRatingAverage", 3.5 + Math.floorMod(id.hashCode(), 15) / 10.0);
        if (ep != null || ser != null) {
            JsonObject series = ep != null ? ep[0] : ser;
            o.addProperty("SeriesName", Json.str(series, "Title"));
            o.addProperty("SeriesReferenceId", Json.str(series, "ReferenceID"));
        }
        if (ep != null) {
            o.addProperty("SeasonReferenceId", Json.str(ep[1], "ReferenceID"));
            o.addProperty("SeasonNr", ep[1].get("Number").getAsInt());
            o.addProperty("EpisodeNr", ep[2].get("Number").getAsInt());
            o.addProperty("EpisodeReferenceID", id);
            String next = null;
            boolean found = false;
            for (JsonElement se : ep[0].getAsJsonArray("Seasons"))
                for (JsonElement x : se.getAsJsonObject().getAsJsonArray("Episodes")) {
                    String xid = Json.str(x.getAsJsonObject(), "ReferenceID");
                    if (found && next == null) next = xid;
                    if (xid.equals(id)) found = true;
                }
            o.addProperty("NextEpisodeReferenceID", next);
        }
        return o;
    }

    JsonArray trailers(Req r) {
        String id = r.p("assetReferenceID");
        List<JsonObject> out = new ArrayList<>();
        JsonObject base = s.asset(id) != null ? s.asset(id) : s.seriesById(id);
        if (base != null)
            out.add(obj("ReferenceID", "TR-" + id, "Title", Json.str(base, "Title") + " (Trailer)", "Type", "VOD", "Trailer", true,
                    "Duration", 2, "ContentRating", Json.str(base, "Rating"), "FileName", stream(r, "trailer", id),
                    "FilenameChromecast", stream(r, "trailer", id), "PosterLandscape", img(r, "landscape", id),
                    "PosterPortrait", img(r, "poster", id), "Active", true));
        return Json.arr(out);
    }

    /** Movies (VODs; both interfaces open a similar item as a movie) sharing the genre or a catalogue, best match and most watched first. */
    JsonArray similar(Req r, Cust c) {
        String id = r.p("assetReferenceID");
        JsonObject base = s.asset(id) != null ? s.asset(id) : s.seriesById(id);
        List<JsonObject> out = new ArrayList<>();
        if (base == null) return Json.arr(out);
        List<JsonObject> cands = new ArrayList<>();
        for (JsonObject x : s.assets) if (!Json.str(x, "ReferenceID").equals(id) && score(base, x) > 0 && operatorHas(x, op(r, c))) cands.add(x);
        cands.sort(Comparator.comparingInt((JsonObject x) -> -score(base, x)).thenComparingInt(x -> -hits(x)));
        for (JsonObject x : cands.subList(0, Math.min(cands.size(), r.i("maxNumberOfAssets", 20))))
            out.add(vsiAsset(x, c, r));
        return Json.arr(out);
    }

    static int score(JsonObject a, JsonObject b) {
        int n = Json.str(a, "Genre").equals(Json.str(b, "Genre")) ? 2 : 0;
        for (String cat : Json.strings(a, "Catalogues")) if (Json.strings(b, "Catalogues").contains(cat)) n++;
        return n;
    }

    boolean hit(String id) {
        if (!vodExists(id)) return false;
        s.hits.merge(id, 1, Integer::sum);
        return true;
    }

    boolean toggleWatchLater(Req r, Cust c) {
        String id = r.p("assetReferenceID");
        if (c == null || !vodExists(id)) return false;
        if (!c.watchLater.remove(id)) c.watchLater.add(id);
        return true;
    }

    JsonArray watchLater(Req r, Cust c) {
        List<JsonObject> out = new ArrayList<>();
        if (c == null) return Json.arr(out);
        boolean episodes = r.b("showEpisodes");
        for (String id : c.watchLater) {
            JsonObject a = s.asset(id), ser = s.seriesById(id);
            JsonObject[] ep = s.episode(id);
            if (a != null) out.add(vsiAsset(a, c, r));
            else if (ser != null) out.add(vsiSeries(ser, c, r));
            else if (ep != null && episodes) out.add(vsiEpisode(ep[0], ep[1], ep[2], c, r));
        }
        return Json.arr(out);
    }

    // ================================================================ generic items: search, recommendations

    JsonObject epgItem(Event e, Cust c, Req r) {
        JsonObject em = emission(e, c, r);
        JsonObject data = obj("AdultContent", em.get("AdultContent"), "ChannelIcon", em.get("ChannelIcon"), "ChannelName", em.get("ChannelName"),
                "ChannelReferenceId", e.channelId, "ContentRating", em.get("ContentRating"), "Duration", em.get("Duration"),
                "HistoricEPG", em.get("HistoricEPG"), "HistoricEPGHours", em.get("HistoricEPGHours"), "Npvr", em.get("Npvr"),
                "NPVRIndicator", em.get("NPVRIndicator"), "ProductionYear", em.get("ProductionYear"), "TimeStart", em.get("TimeStart"),
                "TimeEnd", em.get("TimeEnd"), "CategoryReferenceId", em.get("CategoryReferenceID"), "OriginalTitle", em.get("OriginalTitle"),
                "StartOver", em.get("StartOver"));
        return obj("Type", "1", "ReferenceId", e.id, "ParentReferenceId", e.channelId, "Title", em.get("Title"),
                "PosterLandscape", em.get("ImagePath"), "PosterPortrait", em.get("ImagePath"), "DescriptionShort", em.get("DescriptionShort"),
                "DescriptionLong", em.get("DescriptionLong"), "InsertDate", Json.date(s.loadedAt), "ModificationDate", Json.date(s.loadedAt),
                "Watched", false, "EpgData", data);
    }

    JsonObject vodData(JsonObject base, int minutes, Cust c, String id) {
        return obj("ContentRating", Json.str(base, "Rating"), "Duration", minutes, "EditorsChoice", String.valueOf(base.has("EditorsChoice")),
                "Hits", hits(base), "ProductionYear", (int) Json.num(base, "Year"), "Description", Json.str(base, "Description"),
                "OriginalTitle", Json.str(base, "Title"), "AssetCategory", Json.str(base, "Genre"),
                "WatchLater", c != null && c.watchLater.contains(id));
    }

    JsonObject vodItem(JsonObject a, Cust c, Req r) {
        String id = Json.str(a, "ReferenceID");
        int minutes = (int) Json.num(a, "Minutes");
        return obj("Type", "2", "ReferenceId", id, "ParentReferenceId", Json.strings(a, "Catalogues").get(0), "Title", Json.str(a, "Title"),
                "PosterLandscape", img(r, "landscape", id), "PosterPortrait", img(r, "poster", id),
                "DescriptionShort", Json.str(a, "Description"), "DescriptionLong", Json.str(a, "Description"),
                "InsertDate", Json.date(Store.daysFromNow(-Json.num(a, "InsertedDaysAgo"))), "ModificationDate", Json.date(s.loadedAt),
                "Watched", watched(c, id, minutes), "VodData", vodData(a, minutes, c, id));
    }

    JsonObject seriesItem(JsonObject ser, Cust c, Req r) {
        String id = Json.str(ser, "ReferenceID");
        JsonArray seasons = ser.getAsJsonArray("Seasons");
        JsonObject last = seasons.get(seasons.size() - 1).getAsJsonObject();
        JsonArray eps = last.getAsJsonArray("Episodes");
        return obj("Type", "3", "ReferenceId", id, "ParentReferenceId", Json.strings(ser, "Catalogues").get(0), "Title", Json.str(ser, "Title"),
                "PosterLandscape", img(r, "landscape", id), "PosterPortrait", img(r, "poster", id),
                "DescriptionShort", Json.str(ser, "Description"), "DescriptionLong", Json.str(ser, "Description"),
                "InsertDate", Json.date(Store.daysFromNow(-Json.num(ser, "InsertedDaysAgo"))), "ModificationDate", Json.date(s.loadedAt),
                "Watched", false, "VodData", vodData(ser, 0, c, id),
                "SeriesData", obj("ContentRating", Json.str(ser, "Rating"), "SeriesName", Json.str(ser, "Title"), "SeriesReferenceId", id,
                        "LastSeasonNumber", String.valueOf(last.get("Number").getAsInt()),
                        "LastEpisodeNumber", String.valueOf(eps.get(eps.size() - 1).getAsJsonObject().get("Number").getAsInt())));
    }

    JsonObject episodeItem(JsonObject ser, JsonObject season, JsonObject ep, Cust c, Req r) {
        String id = Json.str(ep, "ReferenceID");
        int minutes = (int) Json.num(ep, "Minutes");
        JsonObject vd = vodData(ser, minutes, c, id);
        vd.addProperty("OriginalTitle", Json.str(ep, "Title"));
        return obj("Type", "5", "ReferenceId", id, "ParentReferenceId", Json.str(season, "ReferenceID"), "Title", Json.str(ep, "Title"),
                "PosterLandscape", img(r, "landscape", id), "PosterPortrait", img(r, "poster", id),
                "DescriptionShort", Json.str(ser, "Description"), "DescriptionLong", Json.str(ser, "Description"),
                "InsertDate", Json.date(Store.daysFromNow(-Json.num(ser, "InsertedDaysAgo"))), "ModificationDate", Json.date(s.loadedAt),
                "Watched", watched(c, id, minutes), "VodData", vd,
                "EpisodeData", obj("EpisodeNr", ep.get("Number").getAsInt(), "SeasonNr", season.get("Number").getAsInt(),
                        "SeriesReferenceID", Json.str(ser, "ReferenceID"), "SeriesName", Json.str(ser, "Title"), "ContentRating", Json.str(ser, "Rating")));
    }

    static boolean matches(String q, String... texts) {
        for (String t : texts) if (t != null && t.toLowerCase(Locale.ROOT).contains(q)) return true;
        return false;
    }

    /** Programmes (past week and coming week), movies, series and episodes whose texts contain the search text. */
    JsonArray search(Req r, Cust c) {
        String q = r.p("searchCriteria", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        if (q.isEmpty()) return Json.arr(out);
        String op = op(r, c);
        for (JsonObject a : s.assets)
            if (operatorHas(a, op) && matches(q, Json.str(a, "Title"), Json.str(a, "Description"), Json.str(a, "Actors"), Json.str(a, "Directors")))
                out.add(vodItem(a, c, r));
        for (JsonObject ser : s.series) {
            if (!operatorHas(ser, op)) continue;
            if (matches(q, Json.str(ser, "Title"), Json.str(ser, "Description"), Json.str(ser, "Actors"))) out.add(seriesItem(ser, c, r));
            for (JsonElement se : ser.getAsJsonArray("Seasons"))
                for (JsonElement ep : se.getAsJsonObject().getAsJsonArray("Episodes"))
                    if (matches(q, Json.str(ep.getAsJsonObject(), "Title")))
                        out.add(episodeItem(ser, se.getAsJsonObject(), ep.getAsJsonObject(), c, r));
        }
        long now = System.currentTimeMillis();
        List<Event> evs = new ArrayList<>();
        for (Event e : s.events(s.channelsOf(op), now - 7 * Store.DAY, now + 7 * Store.DAY))
            if (matches(q, Json.str(e.prog, "Title"), Json.str(e.prog, "Description"), Json.str(e.prog, "Actors"))) evs.add(e);
        evs.sort(Comparator.comparingLong(e -> Math.abs(e.start - now)));
        for (Event e : evs.subList(0, Math.min(evs.size(), 40))) out.add(epgItem(e, c, r));
        return Json.arr(out);
    }

    /** The search suggestions: distinct titles (movies, series, and unless vsOnly programmes of the past and coming week) containing the text. */
    JsonObject autocomplete(String text, String op, boolean vsOnly) {
        String q = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        java.util.Set<String> titles = new java.util.LinkedHashSet<>();
        if (!q.isEmpty()) {
            for (JsonObject a : s.assets) if (operatorHas(a, op) && matches(q, Json.str(a, "Title"))) titles.add(Json.str(a, "Title"));
            for (JsonObject ser : s.series) if (operatorHas(ser, op) && matches(q, Json.str(ser, "Title"))) titles.add(Json.str(ser, "Title"));
            long now = System.currentTimeMillis();
            if (!vsOnly) for (Event e : s.events(s.channelsOf(op), now - 7 * Store.DAY, now + 7 * Store.DAY))
                if (matches(q, Json.str(e.prog, "Title"))) titles.add(Json.str(e.prog, "Title"));
        }
        JsonArray list = new JsonArray();
        for (String t : titles) if (list.size() < 10) list.add(t);
        JsonObject out = new JsonObject();
        out.add("autocomplete", list);
        return out;
    }

    /** Channels whose programmes a customer may see in recommendations: subscribed, not radio, not adult. */
    List<JsonObject> recommendableChannels(Req r, Cust c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ch : s.channelsOf(op(r, c)))
            if (!Json.bool(ch, "Radio") && !Json.bool(ch, "Adult") && (c == null || c.channels().contains(Json.str(ch, "ReferenceID")) || Json.bool(ch, "PPV")))
                out.add(ch);
        return out;
    }

    /** Programmes on now or starting within three hours, and the most watched videos the customer may play. */
    List<JsonObject> recommendations(Req r, Cust c) {
        List<JsonObject> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        if (!"false".equalsIgnoreCase(r.p("includeEPGRecommendations"))) {
            List<Event> evs = s.events(recommendableChannels(r, c), now, now + 3 * HOUR);
            evs.sort(Comparator.comparingLong(e -> e.start));
            for (Event e : evs.subList(0, Math.min(evs.size(), r.i("maxNumberOfEPGRecommendations", 10)))) out.add(epgItem(e, c, r));
        }
        if (!"false".equalsIgnoreCase(r.p("includeVODRecommendations"))) {
            List<JsonObject> vods = new ArrayList<>();
            String op = op(r, c);
            for (JsonObject a : s.assets)
                if (operatorHas(a, op) && !"XXX".equals(Json.str(a, "Rating")) && (c == null || entitledAsset(c, a) || a.has("Price"))) vods.add(a);
            for (JsonObject x : s.series) if (operatorHas(x, op)) vods.add(x);
            vods.sort(Comparator.comparingInt(x -> -hits(x)));
            for (JsonObject x : vods.subList(0, Math.min(vods.size(), r.i("maxNumberOfVODRecommendations", 10))))
                out.add(x.has("Seasons") ? seriesItem(x, c, r) : vodItem(x, c, r));
        }
        return out;
    }

    /** Finished programmes still in the customer's catch-up window, newest first, one per title. */
    List<JsonObject> catchupRecommendations(Req r, Cust c) {
        List<JsonObject> out = new ArrayList<>();
        if (c == null) return out;
        long now = System.currentTimeMillis();
        List<Event> evs = s.events(recommendableChannels(r, c), now - c.historicHours() * HOUR, now);
        evs.sort(Comparator.comparingLong(e -> -e.start));
        Set<String> titles = new LinkedHashSet<>();
        for (Event e : evs)
            if (inCatchup(c, e) && titles.add(Json.str(e.prog, "Title")) && out.size() < r.i("numberOfItems", 10)) out.add(epgItem(e, c, r));
        return out;
    }

    List<JsonObject> editorsChoice(Req r, Cust c) {
        List<JsonObject> picks = new ArrayList<>();
        String op = op(r, c);
        for (JsonObject a : s.assets) if (a.has("EditorsChoice") && operatorHas(a, op)) picks.add(a);
        for (JsonObject x : s.series) if (x.has("EditorsChoice") && operatorHas(x, op)) picks.add(x);
        picks.sort(Comparator.comparingInt(x -> (int) Json.num(x, "EditorsChoice")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : picks) {
            if (!x.has("Seasons")) out.add(vodItem(x, c, r));
            else {
                out.add(seriesItem(x, c, r));
                if (r.b("showEpisodes")) {
                    JsonObject season = x.getAsJsonArray("Seasons").get(0).getAsJsonObject();
                    out.add(episodeItem(x, season, season.getAsJsonArray("Episodes").get(0).getAsJsonObject(), c, r));
                }
            }
        }
        return out;
    }

    // ================================================================ used by the pages

    /** The player's session ping: renews this device's open session. */
    String ping(String device, String customer, String bookmark) {
        synchronized (s) {
            for (Session x : s.sessions.values())
                if (x.key.startsWith(device + "|") && x.customer.equals(customer)) {
                    x.lastSeen = System.currentTimeMillis();
                    Cust c = s.customers.get(customer);
                    if (bookmark != null && c != null && vodExists(x.content)) {
                        try {
                            bookmark(c, x.content, Integer.parseInt(bookmark), true);
                        } catch (NumberFormatException ignored) {
                            // a bookmark that is not a number is left out
                        }
                    }
                    return "OK";
                }
            return "NO_SESSION";
        }
    }

    /**
     * A PPV purchase or cancellation from the operator's purchase page. The payment is the operator's billing,
     * which this stand-in does not take: a purchase stays unpaid and the event unbought. A purchase comes only from
     * a test that has the billing take the payment (src/test's backend.Billing); it is cancelled until the setting's minutes before the event's start, as the app shows it.
     */
    String purchase(String username, String password, String eventId, boolean buy) {
        synchronized (s) {
            Cust c = s.customerByUser(username);
            Event e = s.event(eventId);
            if (c == null || !c.password.equals(password)) return "Wrong username or password.";
            if (e == null || !e.isPpv()) return "This is not a pay-per-view event.";
            long now = System.currentTimeMillis();
            if (buy) return e.end <= now ? "This event has ended." : "Payment is not available: " + Json.str(e.prog, "Title") + " is not bought.";
            int minutes = Integer.parseInt(settingValue(c, "PPVCancellationPeriodMinutes", "0"));
            if (!c.ppv.containsKey(e.id)) return "Not purchased.";
            if (now >= e.start - minutes * 60_000L) return "The cancellation period is over.";
            c.ppv.remove(e.id);
            return "Cancelled: " + Json.str(e.prog, "Title");
        }
    }

    String settingValue(Cust c, String key, String def) {
        JsonObject op = s.operator(c.operator);
        if (op != null && op.getAsJsonObject("Settings").has(key)) return Json.str(op.getAsJsonObject("Settings"), key);
        for (JsonElement e : s.ops.getAsJsonArray("Settings"))
            if (Json.str(e.getAsJsonObject(), "Key").equals(key)) return Json.str(e.getAsJsonObject(), "Value");
        return def;
    }

    /**
     * Where the operator has a SecretHashKey setting, the request's hash must be SHA-256 (hex) of
     * the operator reference ID, that secret and today's UTC date (yyyyMMdd), as the app's
     * DeviceUtils.hashWithSecret computes it. Operators without the setting are not checked.
     */
    boolean secretHashOk(Req r, Cust c, String param) {
        JsonObject op = s.operator(op(r, c));
        if (op == null || !op.getAsJsonObject("Settings").has("SecretHashKey")) return true;
        String day = java.time.LocalDate.now(java.time.ZoneOffset.UTC).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        String text = Json.str(op, "OperatorReferenceID") + Json.str(op.getAsJsonObject("Settings"), "SecretHashKey") + day;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString().equals(r.p(param));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
