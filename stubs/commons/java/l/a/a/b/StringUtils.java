package l.a.a.b;

/**
 * Stand-in: commons-lang3's StringUtils under its own name in the obfuscated package; the members
 * are those of d_2, which hand on to org.apache.commons.lang3.StringUtils.
 */
public class StringUtils extends d_2 {

    public static boolean isEmpty(CharSequence cs) {
        return org.apache.commons.lang3.StringUtils.isEmpty(cs);
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return org.apache.commons.lang3.StringUtils.isNotEmpty(cs);
    }

    /** isNotBlank */
    public static boolean hasValue(CharSequence cs) {
        return org.apache.commons.lang3.StringUtils.isNotBlank(cs);
    }
}
