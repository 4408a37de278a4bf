package l.a.a.b;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Stands in for commons-lang3 ArrayUtils under its obfuscated name; hands on to
 * org.apache.commons.lang3.ArrayUtils.
 */
public final class a_2 {

    public static boolean a(Object[] array, Object objectToFind) {
        return ArrayUtils.contains(array, objectToFind);
    }
}
