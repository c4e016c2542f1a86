package com.vellaria.transflodocscan.util;

/**
 * Helper class for logging.
 */
public class LogUtils {

	private static final String LOG_PREFIX = "[CL]:";
	private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
	private static final int MAX_LOG_TAG_LENGTH = 23;

	/**
	 * Create a tag that can be used for logging. It must be limited to <code>MAX_LOG_TAG_LENGTH</code> characters.
	 *
	 * @param str from where to get the tag.
	 * @return the formatted tag
	 */
	public static String makeLogTag(String str) {
		// Tags are capped at 23 characters. With the 5-character prefix, names up to 18 characters
		// pass whole. Longer names are cut to 17, giving a 22-character tag.
		if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
			return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
		}

		return LOG_PREFIX + str;
	}

	public static String makeLogTag(Class clazz) {
		return makeLogTag(clazz.getSimpleName());
	}
}
