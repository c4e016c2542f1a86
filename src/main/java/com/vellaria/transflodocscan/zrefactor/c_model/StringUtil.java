package com.vellaria.transflodocscan.zrefactor.c_model;

/**
 * Plain-Java string checks for the model layer, usable off the Android main thread and in tests.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * True for null, "" and text made only of white space.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
