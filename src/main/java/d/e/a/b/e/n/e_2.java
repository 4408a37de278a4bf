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
     * Breadcrumb: a component starts its work.
     */
    public static NamedValue g(String component) {
        return new NamedValue(component, "init");
    }

    /**
     * Tags the later reports with the operator they come from.
     */
    public static void v(String operatorReferenceId) {
        Log.i(TAG, "Operator: " + operatorReferenceId);
    }

    /** A duration in minutes as text; see BooleanFlags.formatDuration. */
    public static String n(int minutes) {
        return BooleanFlags.formatDuration(minutes);
    }

    /**
     * Not true: a null flag counts as not true (BooleanUtils.isNotTrue; q is isTrue).
     */
    public static boolean p(Boolean flag) {
        return flag == null || !flag;
    }

    // Clock time, for example "20:15".
    public static String f(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    // Calendar date, for example "31.12.2024".
    public static String d(Date date) {
        return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(date);
    }

    /**
     * How much of the span from start to end has passed, in percent from 0 to 100.
     */
    public static int k(Date start, Date end) {
        long span = end.getTime() - start.getTime();
        if (span <= 0) {
            return 0;
        }
        long passed = System.currentTimeMillis() - start.getTime();
        return (int) Math.max(0, Math.min(100, passed * 100 / span));
    }

    // Short weekday name, for example "Mon".
    public static String i(Date date) {
        return new SimpleDateFormat("EEE", Locale.getDefault()).format(date);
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
     * The part of [start, end] that has passed at the given time, in percent from 0 to 100.
     */
    public static float l(Date at, Date start, Date end) {
        return BooleanFlags.computeProgress(at, start, end);
    }
}
