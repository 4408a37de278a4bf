package d.e.a.b.e.n;

import android.util.Log;

/**
 * The app's flag and logging helper: null-safe flags and the non-fatal error report.
 */
public final class e_2 {

    public static final String TAG = "e_2";

    /**
     * A null flag counts as false.
     */
    public static boolean q(Boolean flag) {
        return flag != null && flag;
    }

    /**
     * Records a non-fatal error in the log; the app goes on.
     */
    public static void t(Throwable throwable) {
        Log.w(TAG, "Non-fatal: " + throwable.getMessage(), throwable);
    }

    /**
     * The date as text in the given pattern (default locale); a null date gives null.
     */
    public static String e(java.util.Date date, String pattern) {
        return date == null ? null : new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).format(date);
    }
}
