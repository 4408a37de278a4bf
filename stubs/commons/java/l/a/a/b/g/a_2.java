package l.a.a.b.g;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Stand-in under the obfuscated name of commons-lang3's NumberUtils; hands on to
 * org.apache.commons.lang3.math.NumberUtils.
 */
public class a_2 {

    public static boolean a(String str) {
        return NumberUtils.isDigits(str);
    }
}
