package l.a.a.b;

import org.apache.commons.lang3.StringUtils;

/**
 * Stand-in under the obfuscated name of commons-lang3's StringUtils: each called member hands on
 * to org.apache.commons.lang3.StringUtils.
 */
public class d_2 {

    public static boolean f(CharSequence cs) {
        return StringUtils.isEmpty(cs);
    }

    public static boolean g(CharSequence cs) {
        return StringUtils.isBlank(cs);
    }

    public static boolean h(CharSequence cs) {
        return StringUtils.isNotEmpty(cs);
    }

    public static boolean j(CharSequence cs) {
        return StringUtils.isNumeric(cs);
    }

    public static String k(Iterable<?> iterable, String separator) {
        return StringUtils.join(iterable, separator);
    }

    public static String p(String str, String open, String close) {
        return StringUtils.substringBetween(str, open, close);
    }

    public static boolean d(CharSequence a, CharSequence b) {
        return StringUtils.equalsIgnoreCase(a, b);
    }

    public static boolean i(CharSequence cs) {
        return StringUtils.isNotBlank(cs);
    }

    public static String q(String str) {
        return StringUtils.trim(str);
    }

    public static boolean c(CharSequence cs1, CharSequence cs2) {
        return StringUtils.equals(cs1, cs2);
    }

    public static boolean e(CharSequence... css) {
        return StringUtils.isAnyEmpty(css);
    }

    public static String a(String str) {
        return StringUtils.capitalize(str);
    }
}
