package com.vellaria.transflodocscan.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

	/**
	 * These shared SimpleDateFormat instances keep parse state, so they may only be used from one
	 * thread at a time. The month names follow the device locale.
	 */
	public static final SimpleDateFormat DELIVERIES_OUTPUT_DATE_FORMAT = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
	public static final SimpleDateFormat SHORT_DELIVERIES_OUTPUT_DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
	private static final SimpleDateFormat FIELD_TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.getDefault());

	private static final String UPLOAD_DATE_PATTERN = "MM/dd/yyyy HH:mm:ss Z";
	private static final String UPLOAD_RESPONSE_DATE_PATTERN = "MM-dd-yyyy HH:mm:ss Z";
	public static final String DATE_FORMAT_LAST_SYNC = "MM/dd/yyyy / hh:mm aa";

	public static final int ONE_HOUR_IN_MINUTES = 60;
	public static final int ONE_DAY_IN_HOURS = 24;

	/**
	 * Converts a date to the format <code>UPLOAD_DATE_PATTERN</code>.
	 *
	 * @param date to be formatted
	 * @return the formatted date
	 */
	public static String formatUploadDate(Date date) {
		// A new formatter per call means concurrent callers share no parser state.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(UPLOAD_DATE_PATTERN, Locale.getDefault());
		return simpleDateFormat.format(date);
	}

	public static Date formatUploadDate(String date) {
		SimpleDateFormat formatter = new SimpleDateFormat(UPLOAD_DATE_PATTERN, Locale.getDefault());

		try {
			// Unparseable input returns the current time, not null, so callers cannot tell a
			// failure from a real value.
			return formatter.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();

			return new Date();
		}
	}

	/**
	 * Will format date from string representing the date as per on the server's formal
	 *
	 * @param date to be formated
	 * @return formated date as a {@link Date date}
	 */
	public static Date formatUploadResponseDate(String date) {
		// Same as the upload pattern but with dashes between the date parts.
		SimpleDateFormat formatter = new SimpleDateFormat(UPLOAD_RESPONSE_DATE_PATTERN, Locale.getDefault());

		try {
			return formatter.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();

			return null;
		}
	}

	/**
	 * Parses the long "MMMM dd, yyyy" form and returns null on failure.
	 */
	public static Date fromShortTimestampToDate(String timestamp) {
		try {
			return DELIVERIES_OUTPUT_DATE_FORMAT.parse(timestamp);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static String formatDeliveryDate(Date date) {
		return DELIVERIES_OUTPUT_DATE_FORMAT.format(date);
	}

	/**
	 * Converts "MMMM dd, yyyy" text to "MM/dd/yyyy". Null, empty or unparseable input gives an
	 * empty string.
	 */
	public static String fromDeliveryStringToDeliveryTimestmp(final String dateInML) {
		String stringDate = "";

		if (!TextUtils.isEmpty(dateInML)) {
			try {
				Date date = DELIVERIES_OUTPUT_DATE_FORMAT.parse(dateInML);
				return SHORT_DELIVERIES_OUTPUT_DATE_FORMAT.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		return stringDate;
	}

	/**
	 * Reverse of the conversion above, with the same empty-string result on null, empty or bad
	 * input.
	 */
	public static String fromDeliveryStringToDeliveryTimestmpInvert(final String timestmp) {
		String stringDate = "";

		if (!TextUtils.isEmpty(timestmp)) {
			try {
				Date date = SHORT_DELIVERIES_OUTPUT_DATE_FORMAT.parse(timestmp);
				return DELIVERIES_OUTPUT_DATE_FORMAT.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		return stringDate;
	}

	public static Date fromTimeValueToDate(String strTime) {
		try {
			// Only hours and minutes are set; the date fields fall on the epoch day. Returns null
			// on failure.
			return FIELD_TIME_FORMAT.parse(strTime);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String fromDateToTime(Date date) {
		return FIELD_TIME_FORMAT.format(date);
	}

	/**
	 * Give a formatted representation of the time elapsed from currentTime the date
	 * interpreted by timestamp.
	 *
	 * @param timestamp from which to interpret the time elapse.
	 * @return the wording hours, minutes as per the time elapsed
	 */
	public static String formatDate(long timestamp) {
		StringBuilder wording = new StringBuilder();

		// Integer division floors: 59 min 59 s shows "59 minutes ago", and 90 min shows "1 hour
		// ago". A timestamp in the future gives a negative count.
		long diff = System.currentTimeMillis() - timestamp;
		long diffMinutes = diff / (60 * 1000);
		long diffHours = diff / (60 * 60 * 1000);

		if (diffMinutes < ONE_HOUR_IN_MINUTES) { // less than an hour
			wording.append(diffMinutes);

			if (diffMinutes == 1) {
				wording.append(" minute ago ");
			} else {
				wording.append(" minutes ago");
			}
		} else {
			if (diffHours < ONE_DAY_IN_HOURS) {
				wording.append(diffHours);

				if (diffHours == 1) {
					wording.append(" hour");
				} else {
					wording.append(" hours");
				}

				wording.append(" ago");
			} else {
				// One day or more ago
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());

				wording.append(simpleDateFormat.format(timestamp));
			}
		}

		return wording.toString();
	}

	/**
	 * Format a date for the last sync. The format must follow the pattern from <code>DATE_FORMAT_LAST_SYNC</code>
	 *
	 * @param timestamp to be used.
	 * @return the string representing the date.
	 */
	public static String toLastSync(long timestamp) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_LAST_SYNC, Locale.getDefault());
		// DateFormat.format accepts the epoch-millisecond long as a Number.
		return simpleDateFormat.format(timestamp);
	}
}
