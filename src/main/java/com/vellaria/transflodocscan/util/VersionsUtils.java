/*
 * Answers whether the device's API level is KitKat (19) or higher.
 */
package com.vellaria.transflodocscan.util;

import android.os.Build;

/**
 * Platform version checks.
 */
public class VersionsUtils {

    public static boolean atLeastKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
