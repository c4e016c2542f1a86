/*
 * Makes log tags carrying the "[CL]:" prefix and routes messages. Debug output goes to logcat only
 * when isLoggable allows that tag at DEBUG, error messages always go to logcat, and a lone
 * throwable is recorded with Firebase Crashlytics instead.
 */
package com.vellaria.transflonowplus.util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Utilities for logging
 */
public class LogUtils {

    private static final String LOG_PREFIX = "[CL]:";
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
    private static final int MAX_LOG_TAG_LENGTH = 23;

    public static String makeLogTag(String str) {
        // The prefix takes 5 of the 23 characters, leaving 18. A longer name keeps 17, so a
        // 20-character class name yields a 22-character tag, while a 10-character name gives 15.
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }
        return LOG_PREFIX + str;
    }

    public static String makeLogTag(Class cls) {
        return makeLogTag(cls.getSimpleName());
    }

    public static void LOGD(final String tag, String message) {
        if (android.util.Log.isLoggable(tag, android.util.Log.DEBUG)) {
            android.util.Log.d(tag, message);
        }
    }

    public static void LOGD(final String tag, String message, Throwable cause) {
        if (android.util.Log.isLoggable(tag, android.util.Log.DEBUG)) {
            android.util.Log.d(tag, message, cause);
        }
    }

    public static void LOGE(Throwable exception) {
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    public static void LOGE(final String tag, String message) {
        android.util.Log.e(tag, message);
    }

    public static void LOGE(final String tag, String message, Throwable cause) {
        android.util.Log.e(tag, message, cause);
    }
}
