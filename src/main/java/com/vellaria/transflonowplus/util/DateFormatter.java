/*
 * Converts between Date objects, epoch milliseconds and the string forms used for uploads,
 * deliveries, notifications and time fields. Several methods share the static SimpleDateFormat
 * instances, while others build a new formatter on each call. All use the device's default time
 * zone except formatUploadDateUTC. On empty or unparseable input, callers get null, "", 0 or the
 * current time, depending on the method.
 */
package com.vellaria.transflonowplus.util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class DateFormatter {

    /**
     * The comma separates the date from the 12-hour time. NOTIFICATIONS_FULL_DATE_FORMAT uses the
     * same fields without the comma.
     */
    public static final String NOTIFICATIONS_FULL_DATE_PATTERN = "MM/dd/yyyy, hh:mm a";

    private static final String UPLOAD_DATE_PATTERN = "MM/dd/yyyy HH:mm:ss Z";
    /**
     * Dashes, 24-hour time and an RFC 822 offset such as -0500. Server timestamps must match this
     * pattern to be parsed.
     */
    private static final String FULL_DATE_PATTERN = "MM-dd-yyyy HH:mm:ss Z";

    public static final String YYYY_MM_DD_HH_MM_SSZ = "yyyy-MM-dd'T'HH:mm:ssZ";
    /**
     * The year digits run straight into the hour, with no separator. getTimeStamp parses this same
     * pattern.
     */
    public static final String LOAD_DATE_TIME = "MM/dd/yyyyHH:mm";

    public static final SimpleDateFormat DELIVERIES_INPUT_DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
    /**
     * Month spelled out in the default locale, so the text depends on the device language.
     */
    public static final SimpleDateFormat DELIVERIES_OUTPUT_DATE_FORMAT = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());

    public static final SimpleDateFormat SHORT_DELIVERIES_OUTPUT_DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());

    public static final SimpleDateFormat NOTIFICATIONS_FULL_DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.getDefault());
    public static final SimpleDateFormat FIELD_TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public static String formatUploadDate(final Date date) {
        // No locale is given, so the default locale and the default time zone apply.
        SimpleDateFormat dateFormat = new SimpleDateFormat(UPLOAD_DATE_PATTERN);
        return dateFormat.format(date);
    }

    public static String formatUploadDateUTC(final Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(UPLOAD_DATE_PATTERN);
        // Same pattern as formatUploadDate, but printed in UTC, so the offset always reads +0000.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(date);
    }


    public static String getHoursMinsFromDate(final Date date, final Context context){

        SimpleDateFormat dateFormat;
        String time ="";
        try {
            // The device's 24-hour setting picks "H:mm" (no leading zero on the hour) or "h:mm a".
            // If anything throws, the empty string set above is returned.
            if (DateFormat.is24HourFormat(context))
                dateFormat = new SimpleDateFormat("H:mm", Locale.getDefault());
            else
                dateFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());

            time = dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }


    public static String formatMillisToShortDate(final long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        // If formatting throws, the method returns null.
        String textDate = null;
        try {
            textDate = format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return textDate;
    }

    public static String fromFullTimestampToFullDate(final String timestamp) {
        Date date;
        try {
            // The input must use dashes. The output uses the comma pattern, and a parse failure
            // returns null.
            date = new SimpleDateFormat(FULL_DATE_PATTERN, Locale.getDefault()).parse(timestamp);
            return new SimpleDateFormat(NOTIFICATIONS_FULL_DATE_PATTERN, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date fromTimeValueToDate(final String time) {
        try {
            // Only hours and minutes are parsed, so the Date falls on the epoch day in the default
            // zone. Out-of-range values such as 25:00 roll over, because the formatter is lenient.
            return FIELD_TIME_FORMAT.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String fromDateToTime(final Date date) {
        return FIELD_TIME_FORMAT.format(date);
    }

    public static Date fromShortTimestampToDate(final String timestamp) {
        try {
            // Despite the name, this expects the spelled-out month form "MMMM dd, yyyy", not
            // digits.
            return DELIVERIES_OUTPUT_DATE_FORMAT.parse(timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String formatDeliveryDate(final String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            // Numeric input is reformatted to the spelled-out month. Empty or unparseable input
            // gives "".
            Date parsedDate = DELIVERIES_INPUT_DATE_FORMAT.parse(date);
            return DELIVERIES_OUTPUT_DATE_FORMAT.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
    public static String formatDeliveryDate(final Date date){

        return DELIVERIES_OUTPUT_DATE_FORMAT.format(date);

    }

    public static String formatShortLoadDate(final String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            Date parsedDate = DELIVERIES_INPUT_DATE_FORMAT.parse(date);
            return SHORT_DELIVERIES_OUTPUT_DATE_FORMAT.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static long getTimeStampFromShortDateString(final String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        try {
            // Returns midnight of that day in the default zone. Empty or unparseable input gives
            // 0.
            return DELIVERIES_INPUT_DATE_FORMAT.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long getTimeInMillisFromServer(final String timestamp) {
        try {
            Date date = new SimpleDateFormat(FULL_DATE_PATTERN).parse(timestamp);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // A failed parse returns the current time, not 0.
            return Calendar.getInstance().getTimeInMillis();
        }
    }

    public static String formatMillisToNotificationShortDate(final long timestamp){
        Date date = new Date(timestamp);

        return  DELIVERIES_INPUT_DATE_FORMAT.format(date);
    }

    public static String formatMillisToNotificationFullDate(final long timestamp){
        Date date = new Date(timestamp);

        return  NOTIFICATIONS_FULL_DATE_FORMAT.format(date);
    }

    public static String fromDeliveryStringToDeliveryTimestmp(final String date){
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            // Spelled-out month becomes numeric. fromDeliveryStringToDeliveryTimestmpInvert does
            // the reverse, so the two round-trip valid input.
            Date parsedDate = DELIVERIES_OUTPUT_DATE_FORMAT.parse(date);
            return SHORT_DELIVERIES_OUTPUT_DATE_FORMAT.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
    public static String fromDeliveryStringToDeliveryTimestmpInvert(final String date){
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            Date parsedDate = SHORT_DELIVERIES_OUTPUT_DATE_FORMAT.parse(date);
            return DELIVERIES_OUTPUT_DATE_FORMAT.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The pattern uses Joda-Time syntax, and the result is printed in the default zone.
     */
    public static String format(final long timeInMillis, final String formatPattern) {
        DateTime dateTime = new DateTime(timeInMillis);
        org.joda.time.format.DateTimeFormatter formatter = DateTimeFormat.forPattern(formatPattern);
        return formatter.print(dateTime);
    }

    public static long getTimeStamp(final String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyyHH:mm", Locale.getDefault());
        try {
            Date convertedDate = formatter.parse(date);
            return convertedDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static Date getDate(final long timeInMillis) {
        Date date2 = new Date(timeInMillis);
        date2.getDate();

        return new Date(timeInMillis);
    }

}
