package com.vellaria.transflonowplus.util;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.Patterns;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.loads.LegModel;
import com.vellaria.transflonowplus.data.model.loads.StopModel;
import com.vellaria.transflonowplus.errors.JustThrowable;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringUtils {
    /** Tag Name for this class */
    private static final String TAG = "StringUtils";
    /** 1k buffer */
    private static final int BUFFER_SIZE = 1000;
    /** contains every symbol that we want to support */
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
     * These are accepted by hasUnsupportedCharacters only. Any other symbol, such as '#', '-' or
     * '_', counts as unsupported.
     */
    private static final ArrayList<Character> sSpCharacterList = new ArrayList<Character>() {
        {
            add('!');
            add('@');
            add('$');
            add('%');
            add('&');
            add('*');
            add('(');
            add(')');
            add('?');
        }
    };

    /**
     * Returns given String transforming first character to Uppercase.
     * @param str String to Capitalize
     * @return a well formed capitalized String
     */
    public static String capitalize(String str) {
        // str must be non-null and non-empty, because charAt(0) throws on "". Only the first
        // character changes: "aBC" becomes "ABC".
        return Character.toUpperCase(str.charAt(0)) + str.substring(1);
    }

    /**
     * Parses a string and checks if it is empty. If it is empty, it will return a dash symbol like: "—",
     * otherwise; it will return original string passed in
     * @param originalString String to parse
     */
    public static String processUiValue(String originalString) {
        String result;
        // isEmpty trims the input, so a whitespace-only string also shows the em dash.
        if (isEmpty(originalString) == false){
            result = originalString;
        } else {
            // In the case of an empty string, use the Unicode em dash
            char ch = (char) 0x2014;
            result = ch + "";
        }
        return result;
    }

    /**
     * Validate an string to determine if it is null or empty
     * @param str String to check if it is empty
     */
    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as empty.
        return (str == null || str.length() == 0 || str.trim().length() == 0);
    }

    /**
     * Checks for some like an email address and will return true or false depending on the result
     * @param target text in an Email FORMAT
     */
    public static boolean isValidEmail(CharSequence target) {
        // target must be non-null, since toString() is called on it. A whitespace-only target
        // returns false before the pattern is tried.
        if (isEmpty(target.toString())) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Checks for some like an phone address and will return true or false depending on the result
     * @param target text in a Phone Number FORMAT
     */
    public static boolean isValidPhone(CharSequence target) {
        if (StringUtils.isEmpty(target.toString())) {
            return false;
        } else {
            // matches() tests the whole input, not a substring.
            return Patterns.PHONE.matcher(target).matches();
        }
    }

    /**
     * Checks for some like an url address and will return true or false depending on the result
     * @param target text in a URL FORMAT
     */
    public static boolean isValidUrl(CharSequence target) {
        if (StringUtils.isEmpty(target.toString())) {
            return false;
        } else {
            return Patterns.WEB_URL.matcher(target).matches();
        }
    }

    /**
     * Check if given text contents only digits.
     * @param source text to test.
     * @return: true if text contents only digits
     */
    public static boolean isDigitsOnly(String source) {
        // Only ASCII 0-9 pass. Signs, spaces, separators and non-ASCII digits all give false.
        if (source == null || source.trim().length() <= 0 || !source.matches("[0-9]+")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Check if given text contents only letters.
     * @param source text to test.
     * @return: true if text contents only letters
     */
    public static boolean isLettersOnly(String source) {
        if (isEmpty(source)) {
            return false;
        } else {
            char[] characters = source.toCharArray();
            for (char c : characters) {
                // Character.isLetter accepts non-ASCII letters such as 'é'. Spaces and digits give
                // false.
                if (!Character.isLetter(c)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Check if given text contents only Alpha characters (letters and punctuation).
     * @param source text to test.
     * @return: true if text contents only Alpha characters
     */
    public static boolean isAlphaOnly(String source) {
        if (isEmpty(source)) {
            return false;
        } else {
            char[] characters = source.toCharArray();
            for (char c : characters) {
                // Letters plus the five punctuation characters pass. A digit makes the result
                // false.
                if (sPunctuationList.contains(c) == false && !Character.isLetter(c)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Check if given has an occurrence of unsupported characters
     * @param source text to test.
     * @return: true if any unsupported character is found
     */
    public static boolean hasUnsupportedCharacters(String source) {
        if (isEmpty(source)) {
            return false;
        } else {
            char[] characters = source.toCharArray();
            for (char c : characters) {
                // Example: "Load #5" returns true because of '#'. "Stop 5, dock B!" returns false.
                if (sPunctuationList.contains(c) == false && !Character.isLetter(c) && !Character.isDigit(c)
                        && (sSpCharacterList.contains(c) == false)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Process decimal data into localized string representation.
     * @param data raw decimal data.
     * @return localized string representation of decimal data
     */
    public static String processDecimal(double data) {
        // Up to two fraction digits are kept, rounded half-even, with no trailing zeros or
        // grouping. For example, 2.456 gives "2.46" and 3.0 gives "3". The separator follows the
        // default locale.
        DecimalFormat dataFormat = new DecimalFormat("#.##");
        return dataFormat.format(data);
    }

    /**
     * Adds a line through a given text
     */
    public static void strikeThrough(TextView txt) {
        // OR-ing in the flag keeps every other paint flag that is already set.
        txt.setPaintFlags(txt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Clears a line through a given text
     */
    public static void unstrikeThrough(TextView txt) {
        // AND with the complement clears only the strike-through bit.
        txt.setPaintFlags(txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Converts a InputStream to its String representation
     * @param instream input stream to convert
     * @return string representing the input stream data
     */
    public static String convertStreamToString(InputStream instream) throws JustThrowable {
        StringBuilder sb = new StringBuilder();
        InputStreamReader reader = new InputStreamReader(instream);
        char[] buf = new char[BUFFER_SIZE];
        int l = 0;
        try {
            // This uses the platform default charset.
            while ((l = reader.read(buf)) > 0) {
                String data = String.copyValueOf(buf, 0, l);
                sb.append(data);
                buf = new char[BUFFER_SIZE];
            }
        } catch (Exception e) {
            // Any read error maps to JustThrowable(1600). The finally block closes the caller's
            // stream in every case.
            throw new JustThrowable(1600);
        } finally {
            try {
                instream.close();
            } catch (Exception e) {
                /** do nothing */
            }
        }
        return sb.toString();
    }

    /**
     * set the text color to a specific color
     * @param txt given text to change color
     */
    public static void setLighterTextColor(TextView txt) {
        int color = txt.getContext().getResources().getColor(R.color.label_light_text_color);
        txt.setTextColor(color);
    }

    /**
     * set the text color to a specific color
     * @param txt given text to change color
     */
    public static void setLightGrayTextColor(TextView txt) {
        int color = txt.getContext().getResources().getColor(R.color.label_text_color);
        txt.setTextColor(color);
    }

    /**
     * set the text color to a specific color
     * @param txt given text to change color
     */
    public static void setBlackTextColor(TextView txt) {
        int color = txt.getContext().getResources().getColor(R.color.black);
        txt.setTextColor(color);
    }

    /**
     * Scans for a Maximun string size, if current string size is greater than given string size, a "-"
     * will be inserted in order to fit on the string size
     * @param source string to analyze
     * @param size int size to trim the string with.
     * @return trimmed string
     */
    public static String splitStringWithDashes(String source, int size) {
        // size must be at least 1. With 0 the remainder never shrinks, and a negative size makes
        // substring throw. Example: ("ABCDEFG", 3) gives "ABC-DEF-G".
        if (source.length() <= size) {
            return source;
        }
        String head = source.substring(0, size);
        String rest = source.substring(size);
        return head + "-" + splitStringWithDashes(rest, size);
    }

    /**
     * Get a String and transform into a {@link Spannable} with an icon at the beginning
     * @param mContext context object
     * @param buttonText string text for the button
     * @param iconId drawable resource id
     * @return a {@link Spannable} with an icon at the beginning
     */
    public static Spannable CreateButtonLabelWithIcon(Context mContext, String buttonText,
                                                      int iconId) {
        // The span runs from 0 to 1 (exclusive), so the icon replaces only the first space. The
        // second space separates the icon from the text.
        String fillerSpace = "  ";
        Spannable finalText = new SpannableString(fillerSpace + buttonText);
        if (iconId > 0) {
            finalText.setSpan(new ImageSpan(mContext, iconId, ImageSpan.ALIGN_BASELINE), 0, fillerSpace.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Without an icon, the label keeps its two leading spaces.
            finalText.setSpan(new SpannableString(buttonText), 0, fillerSpace.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return finalText;
    }

    /**
     * Truncate a string in order to display it
     * @param original source string
     * @param maxSize max number of characters
     * @return source string truncated when its greater than size
     */
    public static String truncateString(String original, int maxSize) {
        // The full input string goes to the debug log.
        Log.d(TAG, "truncateString() called with: original = [" + original + "], maxSize = [" + maxSize + "]");
        String result = original;
        StringBuilder truncated = new StringBuilder();
        // Empty input or a maxSize of 0 returns the original unchanged. maxSize must not be
        // negative.
        if (TextUtils.isEmpty(original) || maxSize == 0) {
            return result;
        }
        // Nothing is dropped; the text is cut into maxSize chunks, each followed by a newline.
        // Example: ("ABCDE", 2) gives "AB\nCD\nE\n".
        for (int i = 0; i < original.length(); i = i + maxSize) {
            int len = original.length();
            truncated.append(original.substring(i, Math.min(len, i + maxSize)));
            if (i < original.length()) {
                truncated.append("\n");
            }
        }
        result = truncated.toString();
        return result;
    }

    /**
     * Creates an string with an address pattern and some text in bold, used on the Stop Fragments
     * Caption: "{@link StopModel#getAddress()}.getCompany() + " - " + {@link LegModel#getBolNumber()}"
     * Example: "Example Company - BOL12345"
     * @param stopModel stop object from which we get the addres
     * @param legId leg id to compare with the Leg Model list in order to get the instance we need
     * @return an spanned string (address)
     */
    public static Spanned CreateActionAddress(StopModel stopModel, long legId) {
        if (null == stopModel) {
            return null;
        }
        LegModel leg = stopModel.getlLegByLegId(legId);
        // When no leg matches legId, the bold line holds only the company.
        String legTitle = (leg != null) ? (" - " + leg.getBolNumber()) : ("");
        // stopModel.getAddress() must be non-null. Address values enter the markup as they are, so
        // a '<' or '&' in them is parsed as HTML.
        String boldTitle = "<b>" + stopModel.getAddress().getCompany() + legTitle + "</b><br/>";

        return Html.fromHtml(boldTitle + stopModel.getAddress().getRawLine1() + ", "
                + stopModel.getAddress().getCity() + ", "
                + stopModel.getAddress().getState() + ", "
                + stopModel.getAddress().getZip());
    }

    /**
     * Parses a comma separated string value (for example a list of recipients)
     * and returns it as a list of Strings
     * @param stringData given comma separated string
     * @return the values as a list of Strings, empty when the input is empty
     */
    public static List<String> transformCommaSeparatedStringToList(String stringData) {
        if (TextUtils.isEmpty(stringData)) {
            return new ArrayList<>();
        }
        // Arrays.asList gives a fixed-size list, so add() and remove() throw, while the empty case
        // returns a normal ArrayList. Parts are not trimmed and trailing empty parts are dropped:
        // "a, b," gives ["a", " b"].
        return Arrays.asList(stringData.split(","));
    }
}
