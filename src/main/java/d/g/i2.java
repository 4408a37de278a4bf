package d.g;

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
}
