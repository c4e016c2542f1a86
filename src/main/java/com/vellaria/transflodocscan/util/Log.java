package com.vellaria.transflodocscan.util;

import com.vellaria.transflodocscan.api.PTCClient;

/**
 * The scanning library's log: debug lines are written only when the host initialised the library
 * in debug mode; warnings and errors always.
 */
public class Log {

    private static final int LOG_TAG_MAX_LENGTH = 23;

    /**
     * "[Tag]", cut so that it fits Android's 23-character tag limit.
     */
    public static String getNormalizedTag(Class<?> clz) {
        String tag = clz.getSimpleName();
        if (tag.length() > LOG_TAG_MAX_LENGTH - 2) {
            tag = tag.substring(0, LOG_TAG_MAX_LENGTH - 2);
        }
        return "[" + tag + "]";
    }

    public static void d(String tag, String message) {
        if (PTCClient.getInstance().isDebug()) {
            android.util.Log.d(tag, String.valueOf(message));
        }
    }

    public static void w(String tag, String message) {
        android.util.Log.w(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, String.valueOf(message), throwable);
    }
}
