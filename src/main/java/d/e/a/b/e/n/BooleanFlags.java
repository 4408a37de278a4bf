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

    /**
     * Writes a player log line to the debug log.
     */
    public static void log(String msg) {
        android.util.Log.d("Player", String.valueOf(msg));
    }
}
