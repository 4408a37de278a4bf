package d.e.a.b.e.n;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The named members of the flag and logging helper; the flags are e_2's.
 */
public final class BooleanFlags {

    public static boolean orFalse(Boolean flag) {
        return e_2.q(flag);
    }

    public static boolean orDefaultFalse(Boolean flag) {
        return e_2.q(flag);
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
        return e_2.q(flag);
    }

    public static int getTimeSpanPercent(Date start, Date end) {
        return e_2.k(start, end);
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
}
