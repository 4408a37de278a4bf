package app.text;

/**
 * The app's text checks under the names that some callers use.
 */
public final class TextChecks extends StringUtils {

    public static boolean isEmptyString(String text) {
        return text == null || text.isEmpty();
    }
}
