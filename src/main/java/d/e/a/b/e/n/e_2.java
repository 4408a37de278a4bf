package d.e.a.b.e.n;

import android.util.Log;

import app.ui.model.NamedValue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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
     * The date in the pattern, in the device's time zone.
     */
    public static String e(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * Records a breadcrumb (what the app is doing) in the log.
     */
    public static void r(NamedValue breadcrumb) {
        Log.i(TAG, breadcrumb.toString());
    }

    /**
     * Records an error message in the log; the app goes on.
     */
    public static void s(String message) {
        Log.w(TAG, "Error: " + message);
    }
}
