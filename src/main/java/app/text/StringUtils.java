package app.text;

/**
 * The app's text checks.
 */
public class StringUtils {

    public static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /**
     * A missing text shows as empty.
     */
    public static String toDisplay(String text) {
        return text == null ? "" : text;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean areEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The part after the last separator; empty when the separator is missing.
     */
    public static String substringAfterLast(String text, String separator) {
        return org.apache.commons.lang3.StringUtils.substringAfterLast(text, separator);
    }
}
