package com.vellaria.transflodocscan.zrefactor.c_model.utils;

/**
 * Basic utils for working and managing date and time.
 */
public class DateUtils {

	/**
	 * Determines the current expiration status of a session based on the provided settings
	 * @param startTime
	 * The start time of the session.
	 * @return
	 * <code>true</code> if the session has expired. Otherwise <code>false</code>.
	 */
	public static boolean hasExpired(long startTime, long sessionTimeout) {
		// Both values are in milliseconds, matching currentTimeMillis. The session expires only
		// strictly after start plus timeout: start 1000 and timeout 500 are not expired at now
		// 1500, but are at 1501.
		return (startTime + sessionTimeout) < System.currentTimeMillis();
	}
	
	/**
	 * Finds time difference between a timestamp and current system time
	 *
	 * @return
	 * The difference between timestamp and current system time.
	 */
	public static long diff(long startTime, long sessionTimeout) {
		// Gives the remaining time, which goes negative once expired. For example, start 1000,
		// timeout 500 and now 1200 give 300.
		return ((startTime + sessionTimeout) - System.currentTimeMillis());
	}

}
