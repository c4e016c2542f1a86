/*
 * Converts between Date objects and the text forms used for uploads, delivery dates and
 * time-of-day fields. The upload patterns get a fresh SimpleDateFormat on each call, while the
 * delivery and time formats are shared static instances in the default locale. Failure handling
 * differs by method: the upload parsers fall back to the current time, the delivery string
 * converters return an empty string, and the Date-returning delivery and time parsers return null.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.widget.fields;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    /**
     * Slash-separated month/day/year, 24-hour time, then a numeric zone offset such as -0500.
     */
    private static final String UPLOAD_DATE_PATTERN = "MM/dd/yyyy HH:mm:ss Z";

    private static final String UPLOAD_RESPONSE_DATE_PATTERN = "MM-dd-yyyy HH:mm:ss Z";

    /**
     * Full month name, two-digit day and four-digit year; month names follow the default locale,
     * so text written with another locale's names fails to parse.
     */
    public static final SimpleDateFormat DELIVERIES_OUTPUT_DATE_FORMAT = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());

    public static final SimpleDateFormat SHORT_DELIVERIES_OUTPUT_DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());

    private static final SimpleDateFormat FIELD_TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public static String formatUploadDate(Date value) {
        SimpleDateFormat sdf = new SimpleDateFormat(UPLOAD_DATE_PATTERN, Locale.getDefault());
        return sdf.format(value);
    }

    /**
     * On a parse failure the stack trace is printed and the current time is returned, so a bad
     * string cannot be told apart from a real value of now.
     */
    public static Date formatUploadDate(String value) {
        SimpleDateFormat sdf = new SimpleDateFormat(UPLOAD_DATE_PATTERN, Locale.getDefault());
        try {
            return sdf.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    /**
     * Same as the string overload of formatUploadDate, but with dash-separated month, day and
     * year.
     */
    public static Date formatUploadResponseDate(String value) {
        SimpleDateFormat sdf = new SimpleDateFormat(UPLOAD_RESPONSE_DATE_PATTERN, Locale.getDefault());
        try {
            return sdf.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }



    /**
     * Parses the long month-name form; returns null when the text does not match.
     */
    public static Date fromShortTimestampToDate(String shortTimestamp) {
        Date date = null;
        try {
            date = DELIVERIES_OUTPUT_DATE_FORMAT.parse(shortTimestamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatDeliveryDate(Date date) {
        return DELIVERIES_OUTPUT_DATE_FORMAT.format(date);
    }

    /**
     * Converts the long month-name form to two-digit MM/dd/yyyy; null or empty input and
     * unparseable text both give an empty string.
     */
    public static String fromDeliveryStringToDeliveryTimestmp(String shortTimestamp) {
        if (TextUtils.isEmpty(shortTimestamp)) {
            return "";
        }
        String date = "";
        try {
            Date d = DELIVERIES_OUTPUT_DATE_FORMAT.parse(shortTimestamp);
            date = SHORT_DELIVERIES_OUTPUT_DATE_FORMAT.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Reverse of fromDeliveryStringToDeliveryTimestmp: reads MM/dd/yyyy and writes the long
     * month-name form, with the same empty-string results.
     */
    public static String fromDeliveryStringToDeliveryTimestmpInvert(String shortTimestamp) {

        if (TextUtils.isEmpty(shortTimestamp)) {
            return "";
        }
        String date = "";
        try {
            Date d = SHORT_DELIVERIES_OUTPUT_DATE_FORMAT.parse(shortTimestamp);
            date = DELIVERIES_OUTPUT_DATE_FORMAT.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Parses HH:mm only, so the returned Date carries hour and minute on the epoch day; parse
     * failures give null without logging.
     */
    public static Date fromTimeValueToDate(String value){
        try{
            return FIELD_TIME_FORMAT.parse(value);
        }catch (ParseException e){}
        return null;
    }

    public static String fromDateToTime(Date date){
        return FIELD_TIME_FORMAT.format(date);
    }
}
