package com.vellaria.transflonowplus.util;

import android.os.Build;

/**
 * Checks of the platform version the app runs on.
 */
public class VersionsUtils {

    public static boolean atLeastKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
