package com.vellaria.transflonowplus.v2.utils;

import android.text.TextUtils;

import java.util.List;

/**
 * Null-safe string checks and joins used by the v2 code.
 */
public class StringUtils {

    private static final String ELLIPSIS = "\u2026";

    /**
     * True for null or a zero-length text.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * True for a null or zero-length array.
     */
    public static boolean isEmpty(String[] values) {
        return values == null || values.length == 0;
    }

    /**
     * Joins the parts with the separator between them: (",", [a, b]) gives "a,b". A null or empty
     * list gives "".
     */
    public static String join(String separator, List<String> parts) {
        return parts == null ? "" : TextUtils.join(separator, parts);
    }

    /**
     * Cuts text longer than maxLength to maxLength characters and marks the cut with an ellipsis:
     * ("Documents", 4) gives "Docu…". Shorter text and null come back unchanged.
     */
    public static String truncate(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + ELLIPSIS;
    }
}
