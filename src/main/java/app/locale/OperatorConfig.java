/*
 * Keeps global operator and device configuration in mutable public static fields, with no
 * synchronization. initialize fills most fields from resources, default preferences, display
 * metrics and system services, and it also picks a device type code. The typed setting getters
 * read raw strings from operatorSettings and fall back to a caller default. They log a non-fatal
 * event through BooleanFlags.logNonFatal when the key is empty or the map is null. profiles,
 * contentRatings and operatorSettings are only read here, so until they are set the getters return
 * null or defaults. The master profile is chosen lazily from profiles and linked to its content
 * rating by reference ID.
 */
package app.locale;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import d.e.a.b.e.n.BooleanFlags;

import app.epg.binding.IntegerIds;
import app.epg.binding.AppStrings;
import app.epg.binding.BoolResources;
import app.stb.StbDetector;

import hr.cs.aviion.core.async.NonFatalException;
import hr.cs.aviion.core.model.ContentRating;
import hr.cs.aviion.core.model.Profile;
import hr.cs.aviion.core.model.Skin;
import hr.cs.aviion.core.model.generic.OpenIdProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class OperatorConfig {
    /**
     * Name used by getPreferredName when preferredName is null.
     */
    public static String defaultName;
    public static String preferredName;
    public static Skin skin;
    public static ArrayList<OpenIdProvider> openIdProviders;
    /**
     * Maps a setting key to its raw string value; the get*Setting methods parse it.
     */
    public static HashMap<String, String> operatorSettings;
    public static String operatorReferenceId;
    public static String suboperatorReferenceId;
    public static String appVersion;
    public static String packageName;
    public static String authToken;
    public static boolean initialized = false;
    public static List<Profile> profiles;
    public static List<ContentRating> contentRatings;
    public static String verimatrixKey;
    public static String languageCode;
    public static String languageExternalId;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * The static block sets 10, and initialize overwrites it from an integer resource.
     */
    public static int itemsPerPage;
    /**
     * A string code chosen in initialize, for example "201", "fire", "19", "12" or "11".
     */
    public static String deviceType;
    public static Profile masterProfile;
    public static String cachedValue;
    public static String versionCodeRaw;
    /**
     * Set from initialize's int argument and compared against versionCodeRaw in
     * isVersionLimitExceeded.
     */
    public static Integer maxVersionCode;
    public static boolean versionCheckEnabled;
    public static Date lastUpdated;

    static {
        itemsPerPage = 10;
    }

    /**
     * Returns b when the key is empty or the map is null, and logs both cases. A missing key also
     * returns b, but without logging. "1" and "0" map directly. Other values go through the parser
     * below, where anything unrecognised yields false rather than b. For example "YES" gives true,
     * while "maybe" gives false even when b is true.
     */
    public static Boolean getBooleanSetting(String s, final Boolean b) {
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(s) && OperatorConfig.operatorSettings != null) {
            final String s2 = OperatorConfig.operatorSettings.get(s);
            if (s2 == null) {
                return b;
            }
            switch (s2) {
                case "1": {
                    return true;
                }
                case "0": {
                    return false;
                }
                default: {
                    // Accepts true/false, yes/no, on/off and single-letter y/n/t/f, ignoring case
                    Boolean b2 = null;
                    if (s2 == "true") {
                        b2 = Boolean.TRUE;
                    }
                    else {
                        // Dispatches on length. Lengths outside 1 to 5 leave b2 null, which ends
                        // up as false.
                        switch (s2.length()) {
                            case 2: {
                                final char char1 = s2.charAt(0);
                                final char char2 = s2.charAt(1);
                                if ((char1 == 'o' || char1 == 'O') && (char2 == 'n' || char2 == 'N')) {
                                    b2 = Boolean.TRUE;
                                    break;
                                }
                                if ((char1 == 'n' || char1 == 'N') && (char2 == 'o' || char2 == 'O')) {
                                    b2 = Boolean.FALSE;
                                    break;
                                }
                                break;
                            }
                            case 3: {
                                final char char3 = s2.charAt(0);
                                final char char4 = s2.charAt(1);
                                final char char5 = s2.charAt(2);
                                if ((char3 == 'y' || char3 == 'Y') && (char4 == 'e' || char4 == 'E') && (char5 == 's' || char5 == 'S')) {
                                    b2 = Boolean.TRUE;
                                    break;
                                }
                                if ((char3 == 'o' || char3 == 'O') && (char4 == 'f' || char4 == 'F') && (char5 == 'f' || char5 == 'F')) {
                                    b2 = Boolean.FALSE;
                                    break;
                                }
                                break;
                            }
                            case 4: {
                                final char char6 = s2.charAt(0);
                                final char char7 = s2.charAt(1);
                                final char char8 = s2.charAt(2);
                                final char char9 = s2.charAt(3);
                                if ((char6 == 't' || char6 == 'T') && (char7 == 'r' || char7 == 'R') && (char8 == 'u' || char8 == 'U') && (char9 == 'e' || char9 == 'E')) {
                                    b2 = Boolean.TRUE;
                                    break;
                                }
                                break;
                            }
                            case 1: {
                                final char char10 = s2.charAt(0);
                                if (char10 == 'y' || char10 == 'Y' || char10 == 't' || char10 == 'T') {
                                    b2 = Boolean.TRUE;
                                    break;
                                }
                                if (char10 == 'n' || char10 == 'N' || char10 == 'f' || char10 == 'F') {
                                    b2 = Boolean.FALSE;
                                    break;
                                }
                                break;
                            }
                            case 5: {
                                final char char11 = s2.charAt(0);
                                final char char12 = s2.charAt(1);
                                final char char13 = s2.charAt(2);
                                final char char14 = s2.charAt(3);
                                final char char15 = s2.charAt(4);
                                if ((char11 == 'f' || char11 == 'F') && (char12 == 'a' || char12 == 'A') && (char13 == 'l' || char13 == 'L') && (char14 == 's' || char14 == 'S') && (char15 == 'e' || char15 == 'E')) {
                                    b2 = Boolean.FALSE;
                                    break;
                                }
                                break;
                            }
                        }
                    }
                    // The identity check works because b2 only ever holds the Boolean.TRUE or
                    // Boolean.FALSE constants. Both null and FALSE give false, so "off" and "2"
                    // both return false.
                    return b2 == Boolean.TRUE;
                }
            }
        }
        // Reached only when the key is empty or operatorSettings is null.
        BooleanFlags.logNonFatal(new NonFatalException("Failed to get operator setting. Returning default value " + b + "."));
        return b;
    }

    /**
     * Logs when the list is null but still returns null, so callers must handle null.
     */
    public static List<ContentRating> getContentRatings() {
        if (OperatorConfig.contentRatings == null) {
            BooleanFlags.logNonFatal(new NonFatalException("List of content ratings is null."));
        }
        return OperatorConfig.contentRatings;
    }

    public static SharedPreferences getCoreSharedPreferences(final Context context) {
        // A private preferences file separate from the default shared preferences that initialize
        // and loadOperatorIds read.
        return context.getSharedPreferences("coreSharedPreferences", Context.MODE_PRIVATE);
    }

    /**
     * StringUtils.isNumeric accepts only digit characters, so null, "", "-5" and "1.5" all return
     * n. "20" returns 20. A digit string beyond the int range makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static Integer getIntegerSetting(final String s, final Integer n) {
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(s) && OperatorConfig.operatorSettings != null) {
            final String s2 = OperatorConfig.operatorSettings.get(s);
            if (org.apache.commons.lang3.StringUtils.isNumeric(s2)) {
                return Integer.parseInt(s2);
            }
            // A missing or non-numeric value returns n without logging, unlike an empty key or a
            // null map.
            return n;
        }
        BooleanFlags.logNonFatal(new NonFatalException("Failed to get operator setting. Returning default value " + n + "."));
        return n;
    }

    /**
     * Retries the selection on each call while the field is null, and can still return null when
     * no profile is flagged as master.
     */
    public static Profile getMasterProfile() {
        if (OperatorConfig.masterProfile == null) {
            selectMasterProfile();
        }
        return OperatorConfig.masterProfile;
    }

    public static String getOperatorReferenceId() {
        if (OperatorConfig.operatorReferenceId == null) {
            BooleanFlags.logNonFatal(new NonFatalException("Operator reference ID is null."));
        }
        return OperatorConfig.operatorReferenceId;
    }

    public static List<Profile> getProfiles() {
        if (OperatorConfig.profiles == null) {
            BooleanFlags.logNonFatal(new NonFatalException("List of profiles is null."));
        }
        return OperatorConfig.profiles;
    }

    public static String getPreferredName() {
        if (OperatorConfig.preferredName != null) {
            return OperatorConfig.preferredName;
        }
        return OperatorConfig.defaultName;
    }

    /**
     * Unlike the other getters, this one also logs when the key is missing from the map. A stored
     * empty string is returned as is, not replaced by s2.
     */
    public static String getStringSetting(final String s, final String s2) {
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(s) && OperatorConfig.operatorSettings != null && OperatorConfig.operatorSettings.get(s) != null) {
            final String s3 = OperatorConfig.operatorSettings.get(s);
            if (s3 != null) {
                return s3;
            }
            return s2;
        }
        else {
            BooleanFlags.logNonFatal(new NonFatalException("Failed to get operator setting. Returning default value " + s2 + "."));
            return s2;
        }
    }

    /**
     * True only when all of these hold: the check is enabled, versionCodeRaw is all digits,
     * maxVersionCode is set, and the parsed code is strictly greater. For example, "120" against
     * 100 gives true, while "100" against 100 gives false.
     */
    public static boolean isVersionLimitExceeded() {
        return OperatorConfig.versionCheckEnabled && org.apache.commons.lang3.StringUtils.isNumeric(OperatorConfig.versionCodeRaw) && OperatorConfig.maxVersionCode != null && Integer.parseInt(OperatorConfig.versionCodeRaw) > OperatorConfig.maxVersionCode;
    }

    /**
     * Order matters here. Reference IDs are read from resources first, and loadOperatorIds only
     * replaces them with stored preferences when the resource operator ID is empty.
     */
    public static void initialize(final Context context, final String defaultName, final String appVersion, final int i) {
        OperatorConfig.operatorReferenceId = context.getResources().getString(AppStrings.operatorReferenceID);
        OperatorConfig.suboperatorReferenceId = context.getResources().getString(AppStrings.suboperatorReferenceID);
        loadOperatorIds(context);
        PreferenceManager.getDefaultSharedPreferences(context).getString("customer_reference_id", "");
        OperatorConfig.packageName = context.getPackageName();
        final DisplayMetrics outMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(outMetrics);
        OperatorConfig.screenWidth = outMetrics.widthPixels;
        OperatorConfig.screenHeight = outMetrics.heightPixels;
        OperatorConfig.cachedValue = null;
        OperatorConfig.defaultName = defaultName;
        final UiModeManager uiModeManager = (UiModeManager)context.getSystemService(Context.UI_MODE_SERVICE);
        // Device type code: 201 = TV / set-top box, 19 = STB device, 12 = tablet, 11 = phone
        if (OperatorConfig.packageName != null && OperatorConfig.packageName.contains("at.rallevex")) {
            // For this package family, Fire TV, television UI mode (type 4) and set-top boxes all
            // map to "201".
            if (context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv") || uiModeManager.getCurrentModeType() == 4 || StbDetector.getInstance(context).isStbDevice()) {
                OperatorConfig.deviceType = "201";
            }
            else if (context.getResources().getBoolean(BoolResources.isTablet)) {
                OperatorConfig.deviceType = "12";
            }
            else {
                OperatorConfig.deviceType = "11";
            }
        }
        else if (context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")) {
            OperatorConfig.deviceType = "fire";
        }
        else if (uiModeManager.getCurrentModeType() == 4) {
            OperatorConfig.deviceType = "201";
        }
        else if (StbDetector.getInstance(context).isStbDevice()) {
            OperatorConfig.deviceType = "19";
        }
        else if (context.getResources().getBoolean(BoolResources.isTablet)) {
            OperatorConfig.deviceType = "12";
        }
        else {
            OperatorConfig.deviceType = "11";
        }
        // Replaces the static default of 10.
        OperatorConfig.itemsPerPage = context.getResources().getInteger(IntegerIds.itemsPerPage);
        OperatorConfig.skin = new Skin(context);
        // Holds an empty string when the key was never stored.
        OperatorConfig.verimatrixKey = PreferenceManager.getDefaultSharedPreferences(context).getString("unique_verimatrix_key", "");
        OperatorConfig.appVersion = appVersion;
        // The int is autoboxed, so maxVersionCode is never null after initialize.
        OperatorConfig.maxVersionCode = i;
    }

    /**
     * Takes the first profile whose master flag is set, then looks for the content rating whose
     * reference ID matches the profile's. It attaches the first match and stops. If profiles is
     * null or no profile is flagged, masterProfile keeps its previous value. Each
     * getContentRatings call logs again when the list is null.
     */
    public static void selectMasterProfile() {
        if (OperatorConfig.profiles != null) {
            final Iterator<Profile> iterator = OperatorConfig.profiles.iterator();
            Profile masterProfile;
            while (iterator.hasNext()) {
                masterProfile = iterator.next();
                if (masterProfile.getMasterProfile()) {
                    OperatorConfig.masterProfile = masterProfile;
                    if (getContentRatings() != null) {
                        for (final ContentRating contentRating : getContentRatings()) {
                            if (contentRating.getReferenceID().equals(OperatorConfig.masterProfile.getContentRatingReferenceID())) {
                                OperatorConfig.masterProfile.setContentRatingRaw(contentRating);
                                return;
                            }
                        }
                    }
                    return;
                }
            }
        }
    }

    public static void setAuthToken(final String authToken) {
        // Stored without any checks; null is accepted.
        OperatorConfig.authToken = authToken;
    }

    /**
     * Runs only when operatorReferenceId is null or empty. It then loads all four values from
     * default preferences, each defaulting to an empty string. When the resource supplies an ID,
     * languageCode and languageExternalId are not set here.
     */
    public static void loadOperatorIds(final Context context) {
        if (org.apache.commons.lang3.StringUtils.isEmpty(OperatorConfig.operatorReferenceId)) {
            OperatorConfig.operatorReferenceId = PreferenceManager.getDefaultSharedPreferences(context).getString("operator_key", "");
            OperatorConfig.suboperatorReferenceId = PreferenceManager.getDefaultSharedPreferences(context).getString("suboperator_key", "");
            OperatorConfig.languageCode = PreferenceManager.getDefaultSharedPreferences(context).getString("language_code", "");
            OperatorConfig.languageExternalId = PreferenceManager.getDefaultSharedPreferences(context).getString("language_external_id", "");
        }
    }

    /**
     * Overrides the display metrics recorded by initialize.
     */
    public static void setScreenSize(final int screenWidth, final int screenHeight) {
        OperatorConfig.screenWidth = screenWidth;
        OperatorConfig.screenHeight = screenHeight;
    }
}
