/*
 * String helpers where null and "" both count as empty, with defaults, removal of space characters
 * and replacement of the last occurrence of a substring.
 */
package com.vellaria.transflonowplus.v3.domain.util;

@SuppressWarnings({"WeakerAccess", "unused"})
public class StringUtils {

    public static final String EMPTY = "";
    public static final String NEW_LINE = "\n";

    public static boolean isEmpty(String val) {
        return val == null || val.isEmpty();
    }

    // True for a null array, for no arguments, or when every value is null or empty.
    public static boolean isEmpty(String... values) {
        if (values == null) {
            return true;
        }

        for (String val : values) {
            if (!isEmpty(val)) {
                return false;
            }
        }

        return true;
    }

    public static String get(String val, String defVal) {
        return isEmpty(val) ? defVal : val;
    }

    public static String guard(String val) {
        return get(val, StringUtils.EMPTY);
    }

    // Removes only the space character, not tabs or newlines; null is returned as is, and any
    // other input comes back as a String.
    public static CharSequence deepTrim(CharSequence source) {
        if (source == null) return source;

        String out = source.toString();
        if (!isEmpty(out) && out.contains(" ")) {
            out = out.replaceAll(" ", "");
        }

        return out;
    }

    // Replaces only the final occurrence: ("a.b.c", ".", "-") gives "a.b-c". An empty toReplace
    // matches at the end, so the replacement is appended.
    public static String replaceLast(String string, String toReplace, String replacement) {
        int pos = string.lastIndexOf(toReplace);
        if (pos > -1) {
            return string.substring(0, pos)
                    + replacement
                    + string.substring(pos + toReplace.length());
        } else {
            return string;
        }
    }

}
