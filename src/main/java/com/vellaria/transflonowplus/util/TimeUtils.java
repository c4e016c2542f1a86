/*
 * Supplies the current time and converts between epoch milliseconds, ISO strings, local "HH:mm"
 * strings and UTC Joda DateTime values, and builds bracketed timestamp prefixes for log lines. The
 * two short-string converters share parseHourMinString and put the parsed hour and minute onto
 * today's date in the device time zone before formatting. Most methods read the clock themselves,
 * so their results depend on the current time and the default zone.
 */
package com.vellaria.transflonowplus.util;

import com.vellaria.transflonowplus.TransFloApp;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class TimeUtils {

    /**
     * Joda formatters are immutable and thread-safe, so this one shared instance parses every ISO
     * string.
     */
    private static final DateTimeFormatter fmt = ISODateTimeFormat.dateTime();

    public static DateTime getCurrentTimeUTC() {
        // This is the same instant as the system clock; only the zone used for field values and
        // printing becomes UTC.
        return new DateTime(System.currentTimeMillis()).toDateTime(DateTimeZone.UTC);
    }

    // This is to get a relative time in the future. (e.g. to find time remaining before session expires)
    public static DateTime getCurrentTimeUTC(int secondsFromNow) {
        return getCurrentTimeUTC().plusSeconds(secondsFromNow);
    }

    public static DateTime getTimeUTCFromMillis(long epochTime) {
        return new DateTime(epochTime).toDateTime(DateTimeZone.UTC);
    }

    public static boolean isCurrentTimeBefore(DateTime comp) {
        // isBefore compares instants, so the zone change affects only the value's fields, not the
        // result.
        DateTime utcComp = comp.toDateTime(DateTimeZone.UTC);
        return getCurrentTimeUTC().isBefore(utcComp);
    }

    /**
     * startTime is in epoch milliseconds and the check is strict: with start 1000, now 6000 and
     * elapsed 5000, diff is 5000 and the result is false. Each call writes the difference to the
     * app's file log.
     */
    public static boolean hasTimeElapsed(long elapsedTime, long startTime) {
        // get difference of current time and the epoch time
        // that is represented by startTime param
        long diff = getCurrentTimeUTC().getMillis() - startTime;
        TransFloApp.FileLogger.appendBCLog("diff: " +diff);
        return (diff > elapsedTime);
    }

    public static DateTime getDateTimeFromString(String timeStr) {
        // The input must match the ISO date-time layout of fmt; a malformed string makes
        // parseDateTime throw IllegalArgumentException to the caller.
        DateTime dt = fmt.parseDateTime(timeStr);
        return dt.withZone(DateTimeZone.UTC);
    }

    public static String getCurrentTimeString() {
        long current = System.currentTimeMillis();
        return "[" + new java.util.Date(current).toString() + "] ==> ";
    }

    public static String getTodayYesterdayDateFromMillis(long date) {
        // first convert the date
        java.util.Date dateRes = new java.util.Date(date);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateRes);

        Calendar today = Calendar.getInstance();

        Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls across month and year ends, so on January 1 yesterday's year and day
        // of year belong to the previous year.
        yesterday.add(Calendar.DATE, -1);

        DateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());

        // The stored time and today are both read in the default time zone, so the Today/Yesterday
        // split follows local midnight.
        if (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR) ) {

            return "Today";

        } else if (calendar.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR) ) {

            return "Yesterday";

        } else {

            return format.format(dateRes);

        }
    }

    public static String getCurrentTimeStringWithMilli() {
        long current = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, MMM d HH:mm:ss.SSS", Locale.getDefault());
        return "[" + simpleDateFormat.format(new java.util.Date(current)) + "] ==> ";
    }

    public static String convertLocalTimeToShortGMTString(String time) {
        if (!time.isEmpty()) {
            try {
                ArrayList<Integer> hourMinInfo = parseHourMinString(time);
                if (hourMinInfo == null) {
                    // The catch below takes this and every other failure, including an hour that
                    // withTime rejects, so bad input is logged and returned unchanged.
                    throw new Exception("Incorrect time format passed in for HH:mm");
                }

                java.util.Date currentTime = Calendar.getInstance().getTime();

                // Hour and minute are placed on today in the default zone; in a zone five hours
                // behind UTC, "14:30" becomes 19:30 in UTC and prints with the zone's short name
                // appended.
                DateTime localDateTime = new DateTime(currentTime).withTime(hourMinInfo.get(0), hourMinInfo.get(1), 0, 0);
                DateTime dtUTC = localDateTime.withZone(DateTimeZone.UTC);

                return dtUTC.toString("HH:mmz");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    public static String convertLocalTimeToShortLocalString(String time) {
        if (!time.isEmpty()) {
            try {
                ArrayList<Integer> hourMinInfo = parseHourMinString(time);
                if (hourMinInfo == null) {
                    throw new Exception("Incorrect time format passed in for HH:mm");
                }

                java.util.Date currentTime = Calendar.getInstance().getTime();

                DateTime localDateTime = new DateTime(currentTime).withTime(hourMinInfo.get(0), hourMinInfo.get(1), 0, 0);

                // The output is zero-padded, so "9:5" returns "09:05".
                return localDateTime.toString("HH:mm");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    public static String getCurrentLocalTimeAsUTC() {

        java.util.Date currentTime = Calendar.getInstance().getTime();

        DateTime dateTime = new DateTime(currentTime).withZone(DateTimeZone.UTC);

        return dateTime.toString();
    }

    private static ArrayList<Integer> parseHourMinString(String time) {
        // Expect input format "HH:mm"
        String[] hourMinArray = time.split(":");
        ArrayList<Integer> info = new ArrayList<>();

        if (hourMinArray.length == 2) {
            String hourStr = hourMinArray[0];
            String minStr = hourMinArray[1];
            int hour = Integer.parseInt(hourStr);
            int min = Integer.parseInt(minStr);
            info.add(hour);
            info.add(min);
        } else {
            return null;
        }

        return info;
    }
}
