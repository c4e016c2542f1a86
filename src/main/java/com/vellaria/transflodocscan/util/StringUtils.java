package com.vellaria.transflodocscan.util;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.ArrayList;

public class StringUtils {
    public static final String EMPTY = "";
    /**
     * Non-letter characters that isAlphaOnly accepts. Only the ASCII space counts; tabs and other
     * whitespace do not.
     */
    private static final ArrayList<Character> sPunctuationList = new ArrayList<Character>() {
        {
            add(' ');
            add('.');
            add(',');
            add(':');
            add(';');
        }
    };

    /**
     * Checks if a String is whitespace, empty ("") or null.
     *
     * <pre>
     *
     * StringUtils.isEmpty(null)      = true
     * StringUtils.isEmpty("")        = true
     * StringUtils.isEmpty(" ")       = true
     * StringUtils.isEmpty("bob")     = false
     * StringUtils.isEmpty("  bob  ") = false
     *
     * </pre>
     *
     * @param value the String to check, may be null
     * @return <code>true</code> if the String is null, empty or whitespace.
     */
    public static boolean isEmpty(final String value) {
        // trim strips every character up to U+0020, so a string of only control characters also
        // counts as empty.
        return (value == null || value.length() == 0 || value.trim().length() == 0);
    }

    /**
     * Util; Check if a string is a valid email.
     *
     * @param target the String
     * @return true is String is a valid email address
     */
    public static boolean isValidEmail(CharSequence target) {
        // target must not be null; toString is called on it before any check.
        return !isEmpty(target.toString()) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static boolean isValidPhone(CharSequence target) {
        // target must not be null, as in isValidEmail.
        return !isEmpty(target.toString()) && Patterns.PHONE.matcher(target).matches();
    }

    /**
     * Check if the string is digits only.
     */
    public static boolean isDigitsOnly(final String value) {
        // Whitespace-only input returns false.
        if (isEmpty(value)) {
            return false;
        }
        char[] chars = value.toCharArray();
        for (char c : chars) {
            // Character.isDigit accepts any Unicode decimal digit, not just 0-9.
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check if the string is alpha only.
     *
     * @param value Input string to be checked
     * @return true if input string contains only letters, spaces, dots, commas, colons and semicolons, false otherwise.
     */
    public static boolean isAlphaOnly(final String value) {
        if (isEmpty(value)) {
            return false;
        }
        for (char c : value.toCharArray()) {
            if (sPunctuationList.contains(c)) {
                continue;
            }
            // Character.isLetter accepts letters from any script, so accented and non-Latin text
            // passes.
            if (!Character.isLetter(c)) return false;
        }
        return true;
    }

    /**
     * Splits a string into segments of the specified length with a dash. Given a length of n the returned string
     * takes the form <code>xxx..x-xxx...x-...xxx..x-xxx...x</code> where each x represents a character of the
     * initial string; while the dashes are inserted every n characters.
     *
     * @param number The string to split.
     * @param size   The size of each segment.
     * @return A string composed of <code>size</code>-length segments separated by dashes.
     */
    public static String splitStringWithDashes(String number, int size) {
        // size must be positive. For example, ("12345678", 3) gives "123-456-78". Null, empty, or
        // input no longer than size is returned unchanged.
        return !TextUtils.isEmpty(number) && number.length() > size ? number.substring(0, size) + '-' +
                splitStringWithDashes(number.substring(size), size) : number;
    }

}
