package d.g;

import android.content.Context;
import android.util.Log;

/**
 * The app's device helper under its short names.
 */
public final class i2 {

    public static final String TAG = "i2";

    /**
     * Debug trace of a backend call.
     */
    public static void Y(String message) {
        Log.d(TAG, message);
    }

    /** The network type for analytics: WIFI, ETHERNET, 4G, 3G, 2G, MOBILE or NONE. */
    public static String t(android.content.Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "NONE";
        if (info.getType() == android.net.ConnectivityManager.TYPE_WIFI) return "WIFI";
        if (info.getType() == android.net.ConnectivityManager.TYPE_ETHERNET) return "ETHERNET";
        switch (info.getSubtype()) {
            case android.telephony.TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case android.telephony.TelephonyManager.NETWORK_TYPE_UMTS:
            case android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA:
            case android.telephony.TelephonyManager.NETWORK_TYPE_HSPA:
            case android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case android.telephony.TelephonyManager.NETWORK_TYPE_GPRS:
            case android.telephony.TelephonyManager.NETWORK_TYPE_EDGE:
                return "2G";
            default:
                return "MOBILE";
        }
    }

    /** Whether the TV interface is on; see DeviceUtils.useTvLayout. */
    public static boolean S(Context context) {
        return DeviceUtils.useTvLayout(context);
    }

    /** Whether a network is connected. */
    public static boolean R(Context context) {
        return DeviceUtils.isNetworkAvailable(context);
    }

    /** Whether the connection is a mobile one. */
    public static boolean T(Context context) {
        return DeviceUtils.isMobileConnected(context);
    }

    /** The password of an account from an outside provider; see DeviceUtils.derivePassword. */
    public static String F(String username) {
        return DeviceUtils.derivePassword(username);
    }

    /** The breadcrumb of a fragment attached to its screen. */
    public static app.ui.model.NamedValue b(String name) {
        return new app.ui.model.NamedValue(name, "onAttach");
    }

    /** The breadcrumb of a fragment detached from its screen. */
    public static app.ui.model.NamedValue k(String name) {
        return new app.ui.model.NamedValue(name, "onDetach");
    }

    /** Whether the connection is a Wi-Fi one (the sign-in proxy is used only off Wi-Fi). */
    public static boolean U(Context context) {
        return DeviceUtils.isWifiConnected(context);
    }

    /** Whether the device is a television, which has no app store to send the user to. */
    public static boolean P(Context context) {
        return DeviceUtils.isTvDevice(context);
    }

    /** Stores the tv_gui choice (the TV interface on or off). */
    public static void p0(Context context, boolean tvGui) {
        android.preference.PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit().putBoolean("tv_gui", tvGui).apply();
    }
}
