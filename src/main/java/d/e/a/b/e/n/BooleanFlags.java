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

    /** A duration in frames (25 a second) in whole minutes, for example "95 min". */
    public static String formatDuration(int durationInFrames) {
        return String.format(Locale.getDefault(), "%d min", durationInFrames / 25 / 60);
    }

    /** The minutes from start to end, for example "45 min". */
    public static String formatDurationBetween(Date start, Date end) {
        return String.format(Locale.getDefault(), "%d min", (end.getTime() - start.getTime()) / 60000L);
    }

    public static boolean isEnabled(Boolean flag) {
        return e_2.p(flag);
    }

    public static int getTimeSpanPercent(Date start, Date end) {
        return e_2.k(start, end);
    }
}
