package app.text;

/**
 * The app's text checks under the names that some callers use.
 */
public final class TextChecks extends StringUtils {

    public static boolean isEmptyString(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Whether the text holds more than white space.
     */
    public static boolean hasText(CharSequence text) {
        return text != null && hasText(text.toString());
    }

    /**
     * Whether both texts are equal, or both null.
     */
    public static boolean isSame(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
