/*
 * Converts between date strings and epoch milliseconds with SimpleDateFormat in the default
 * locale, using 0 and "" as the empty values.
 */
package com.vellaria.transflonowplus.v3.domain.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {

    public static final String MMMM_dd_yyyy = "MMMM dd, yyyy";
    public static final String MM_dd_yyyy = "MM/dd/yyyy";

    /**
     * Parses rather than formats. Null or empty input returns 0, and unparseable input prints the
     * stack trace and also returns 0.
     */
    public static long format(final String time, final String pattern) {
        if (StringUtils.isEmpty(time)) return 0;

        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * A zero timestamp gives "", and each call builds a new formatter.
     */
    public static String format(final long timestamp, final String pattern) {
        if (timestamp == 0) return "";

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return simpleDateFormat.format(timestamp);
    }

    public static String currentTime(final String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

}
