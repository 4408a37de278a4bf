package d.a.a.a;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's small builders for request parameters and texts.
 */
public final class DialogHelper {

    public static HashMap<String, Object> singleEntryMap(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static Map<String, Object> pairMap(String key, Object value) {
        return singleEntryMap(key, value);
    }

    public static StringBuilder startBuilder(String text) {
        return new StringBuilder(text);
    }

    public static String appendFormat(String text, String format) {
        return startBuilder(text).append(format).toString();
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
