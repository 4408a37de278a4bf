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

    /**
     * The short weekday name, e.g. "Mon".
     */
    public static String i(Date date) {
        return new SimpleDateFormat("EEE", Locale.getDefault()).format(date);
    }

    /**
     * The day and month, e.g. "17.12.".
     */
    public static String d(Date date) {
        return new SimpleDateFormat("dd.MM.", Locale.getDefault()).format(date);
    }

    /**
     * The time of day, "HH:mm".
     */
    public static String f(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * The day's name for a day picker: the localized "today", "yesterday" or "tomorrow", else the
     * full weekday name.
     */
    public static String j(org.joda.time.DateTime day) {
        int offset = org.joda.time.Days.daysBetween(org.joda.time.LocalDate.now(), day.toLocalDate()).getDays();
        String key = offset == 0 ? "common.today" : offset == -1 ? "common.yesterday" : offset == 1 ? "common.tomorrow" : null;
        String text = key == null ? null : app.locale.ConfigProperties.getProperty(key);
        if (text == null || text.isEmpty() || text.equals(key)) {
            text = new SimpleDateFormat("EEEE", Locale.getDefault()).format(day.toDate());
        }
        return text;
    }

    /**
     * "HH:mm - HH:mm".
     */
    public static String m(Date start, Date end) {
        return f(start) + " - " + f(end);
    }

    /**
     * The part of [start, end] that has passed now, in percent from 0 to 100.
     */
    public static int k(Date start, Date end) {
        return BooleanFlags.calculateProgress(new Date(), start, end);
    }

    /**
     * The part of [start, end] that has passed at the given time, in percent from 0 to 100.
     */
    public static float l(Date at, Date start, Date end) {
        return BooleanFlags.computeProgress(at, start, end) * 100f;
    }
}
