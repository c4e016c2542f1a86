package com.vellaria.transflonowplus.util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Log wrapper which provides some common logging methods and structure to our logging statements,
 * sending them to Firebase Crashlytics.
 */
public class Log {
    private static final int LOG_TAG_ADDINGS_LENGTH = 2; // length of "[" and "]"
    /**
     * The tag limit counts the brackets, so at most 21 characters of the name are kept.
     */
    private static final int LOG_TAG_MAX_LENGTH = 23;

    public static final boolean verboseEnabled = false;
    public static final boolean debugEnabled   = false;
    public static final boolean infoEnabled    = false;
    public static final boolean warningEnabled = false;
    public static final boolean errorEnabled   = false;

    /**
     * Generates a normalized log tag. This essentially means it creates a tag in the form of "[SomeTag]",
     * where the tag is up to 23 characters *including* the added brackets. If the supplied tag is
     * longer than will fit, it's truncated.
     *
     * @param tag A tag for logging.
     * @return Normalized log tag.
     */
    public static String getNormalizedTag(String tag) {
        // A 30-character name is cut to 21 characters, giving "[" + 21 + "]" = 23.
        if (tag.length() > LOG_TAG_MAX_LENGTH - LOG_TAG_ADDINGS_LENGTH) {
            tag = tag.substring(0, LOG_TAG_MAX_LENGTH - LOG_TAG_ADDINGS_LENGTH);
        }
        return "[" + tag + "]";
    }

    /**
     * Normalized log tag built from the simple name of a class.
     *
     * @param clz Class who will be used as the tag.
     * @return Normalized log tag.
     */
    public static String getNormalizedTag(Class clz) {
        return getNormalizedTag(clz.getSimpleName());
    }

    /**
     * Verbose log.
     *
     * @param tag  TAG for the verbose log.
     * @param logs Messages passed to be added in the log.
     * @param operation Operation details.
     */
    public static void v(String tag, String logs, String operation) {
        // The variants that take an operation go only to the Crashlytics log, not logcat. The
        // two-argument v, d, i and w do nothing.
        FirebaseCrashlytics.getInstance().log(createLogForFirebase(android.util.Log.VERBOSE, tag, logs, operation));
    }

    /**
     * Debug log.
     *
     * @param tag  TAG for the debug log.
     * @param logs Messages passed to be added in the log.
     * @param operation Operation performed
     */
    public static void d(String tag, String logs, String operation) {
        FirebaseCrashlytics.getInstance().log(createLogForFirebase(android.util.Log.DEBUG, tag, logs, operation));
    }

    /**
     * Info log.
     *
     * @param tag  TAG for the info log.
     * @param logs Messages passed to be added in the log.
     * @param operation Operation performed
     */
    public static void i(String tag, String logs, String operation) {
        FirebaseCrashlytics.getInstance().log(createLogForFirebase(android.util.Log.INFO, tag, logs, operation));
    }

    /**
     * Warning log.
     *
     * @param tag  TAG for the warning log.
     * @param logs Messages passed to be added in the log.
     * @param operation Operation performed
     */
    public static void w(String tag, String logs, String operation) {
        FirebaseCrashlytics.getInstance().log(createLogForFirebase(android.util.Log.WARN, tag, logs, operation));
    }

    /**
     * Error log.
     *
     * @param tag  TAG for the error log.
     * @param logs Messages passed to be added in the log.
     */
    public static void e(String tag, String logs) {
        if (logs == null) logs = "null";
        FirebaseCrashlytics.getInstance().log(createLogForFirebase(android.util.Log.ERROR, tag, logs));
    }

    /**
     * Error log.
     *
     * @param tag  TAG for the error log.
     * @param logs Messages passed to be added in the log.
     * @param operation Operation performed
     */
    public static void e(String tag, String logs, String operation) {
        FirebaseCrashlytics.getInstance().log(createLogForFirebase(android.util.Log.ERROR, tag, logs, operation));
    }

    /**
     * Error log.
     *
     * @param tag  TAG for the error log.
     * @param logs Messages passed to be added in the log.
     * @param e Exception
     */
    public static void e(String tag, String logs, Throwable e) {
        // e must be non-null. Only its message joins the Crashlytics log; it is not recorded as an
        // exception.
        e.printStackTrace();
        FirebaseCrashlytics.getInstance().log(createLogForFirebase(android.util.Log.ERROR, tag, logs, e.getMessage()));
    }

    /**
     * Error log.
     *
     * @param tag  TAG for the error log.
     * @param e Exception
     */
    public static void e(String tag, Throwable e) {
        e.printStackTrace();
        // Unlike the three-argument form, this records a non-fatal exception report.
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    public static void c(String operation, String customKeyValue, Throwable throwable) {
        // The key is set before recording so this report carries it.
        FirebaseCrashlytics.getInstance().setCustomKey(operation, customKeyValue);
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    private static String createLogForFirebase(int priority, String tag, String message) {
        // Produces, for example, "E/[Tag] message".
        return getPriority(priority) + "/" + tag + " " + message;
    }
    private static String createLogForFirebase(int priority, String tag, String message, String operation) {
        // Produces, for example, "I/[Tag] message || operation".
        return createLogForFirebase(priority, tag, message) + " || " + operation;
    }

    /**
     * Debug log; does nothing.
     */
    public static void d(String tag, String message) {
    }

    /**
     * Parse a numerical priority into a letter.
     *
     * @param priority Priority to be parsed.
     * @return Priority letter.
     */
    private static String getPriority(int priority) {
        // Any priority not listed maps to "?".
        return switch (priority) {
            case android.util.Log.VERBOSE -> "V";
            case android.util.Log.DEBUG -> "D";
            case android.util.Log.INFO -> "I";
            case android.util.Log.WARN -> "W";
            case android.util.Log.ERROR -> "E";
            case android.util.Log.ASSERT -> "A";
            default -> "?";
        };
    }

    /**
     * Info log; does nothing.
     */
    public static void i(String tag, String message) {
    }

    /**
     * Verbose log; does nothing.
     */
    public static void v(String tag, String message) {
    }

    /**
     * Warning log; does nothing.
     */
    public static void w(String tag, String message) {
    }
}
