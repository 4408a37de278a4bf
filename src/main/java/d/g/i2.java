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
}
