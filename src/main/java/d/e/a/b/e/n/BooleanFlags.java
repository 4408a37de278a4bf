package d.e.a.b.e.n;

import android.util.Log;

import app.ui.model.NamedValue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's flag and logging helper: null-safe flags, date and time texts and the non-fatal
 * error report.
 */
public final class BooleanFlags {

    public static final String TAG = BooleanFlags.class.getSimpleName();

    /**
     * A null flag counts as false.
     */
    public static boolean orFalse(Boolean flag) {
        return flag != null && flag;
    }

    public static boolean orDefaultFalse(Boolean flag) {
        return orFalse(flag);
    }

    /**
     * "HH:mm - HH:mm" in the device's time zone.
     */
    public static String formatTimeRange(Date start, Date end) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return format.format(start) + " - " + format.format(end);
    }

    /** "HH:mm" in the device's time zone. */
    public static String formatTime(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    /** "dd.MM." in the device's time zone. */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("dd.MM.", Locale.getDefault()).format(date);
    }

    /** The short day name, for example "Mon". */
    public static String formatWeekday(Date date) {
        return new SimpleDateFormat("EEE", Locale.getDefault()).format(date);
    }

    /** A duration in minutes (the backend's Duration of programmes and VOD items), for example "95 min". */
    public static String formatDuration(int minutes) {
        return String.format(Locale.getDefault(), "%d min", minutes);
    }

    /** The minutes from start to end, for example "45 min". */
    public static String formatDurationBetween(Date start, Date end) {
        return String.format(Locale.getDefault(), "%d min", (end.getTime() - start.getTime()) / 60000L);
    }

    public static boolean isEnabled(Boolean flag) {
        return orFalse(flag);
    }

    /**
     * How much of the span from start to end has passed, in percent from 0 to 100.
     */
    public static int getTimeSpanPercent(Date start, Date end) {
        long span = end.getTime() - start.getTime();
        if (span <= 0) {
            return 0;
        }
        long passed = System.currentTimeMillis() - start.getTime();
        return (int) Math.max(0, Math.min(100, passed * 100 / span));
    }

    /**
     * The device clock as "HH:mm".
     */
    public static String getCurrentTime() {
        return formatTime(new Date());
    }

    /**
     * The part of [start, end] that has passed at now, in percent from 0 to 100 (the TV rows'
     * bars take it as weights out of 100).
     */
    public static float computeProgress(Date now, Date start, Date end) {
        long length = end.getTime() - start.getTime();
        if (length <= 0) {
            return now.before(start) ? 0f : 100f;
        }
        return Math.max(0f, Math.min(100f, (now.getTime() - start.getTime()) * 100f / length));
    }

    /**
     * The part of [start, end] that has passed at now, in percent from 0 to 100.
     */
    public static int calculateProgress(Date now, Date start, Date end) {
        return Math.round(computeProgress(now, start, end));
    }

    /**
     * The full weekday name, e.g. "Monday", in the device's language.
     */
    public static String formatDayName(Date date) {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(date);
    }

    /**
     * Writes a player log line to the debug log.
     */
    public static void log(String msg) {
        android.util.Log.d("Player", String.valueOf(msg));
    }

    /**
     * Records a non-fatal error in the log; the app goes on.
     */
    public static void logNonFatal(Throwable throwable) {
        Log.w(TAG, "Non-fatal: " + throwable.getMessage(), throwable);
    }

    /**
     * The date in the pattern, in the device's time zone.
     */
    public static String formatWithPattern(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * Records a breadcrumb (what the app is doing) in the log.
     */
    public static void logBreadcrumb(NamedValue breadcrumb) {
        Log.i(TAG, breadcrumb.toString());
    }

    /**
     * Records an error message in the log; the app goes on.
     */
    public static void logError(String message) {
        Log.w(TAG, "Error: " + message);
    }

    /**
     * Breadcrumb: a component starts its work.
     */
    public static NamedValue createInitBreadcrumb(String component) {
        return new NamedValue(component, "init");
    }

    /**
     * Tags the later reports with the operator they come from.
     */
    public static void logOperator(String operatorReferenceId) {
        Log.i(TAG, "Operator: " + operatorReferenceId);
    }

    /**
     * Not true: a null flag counts as not true (BooleanUtils.isNotTrue; orFalse is isTrue).
     */
    public static boolean isNotTrue(Boolean flag) {
        return flag == null || !flag;
    }

    // Calendar date, for example "31.12.2024".
    public static String formatDateWithYear(Date date) {
        return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(date);
    }

    /**
     * The day's name for a day picker: the localized "today", "yesterday" or "tomorrow", else the
     * full weekday name.
     */
    public static String formatRelativeDayName(org.joda.time.DateTime day) {
        int offset = org.joda.time.Days.daysBetween(org.joda.time.LocalDate.now(), day.toLocalDate()).getDays();
        String key = offset == 0 ? "common.today" : offset == -1 ? "common.yesterday" : offset == 1 ? "common.tomorrow" : null;
        String text = key == null ? null : app.locale.ConfigProperties.getProperty(key);
        if (text == null || text.isEmpty() || text.equals(key)) {
            text = new SimpleDateFormat("EEEE", Locale.getDefault()).format(day.toDate());
        }
        return text;
    }
}
