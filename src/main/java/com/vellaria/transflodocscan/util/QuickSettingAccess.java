/*
 * Reports whether the app may use the camera under the system sensor-privacy toggle. Below Android
 * 12 the answer is always true; from Android 12 it checks toggle support and the camera app-op.
 */
package com.vellaria.transflodocscan.util;

import android.Manifest;
import android.content.Context;
import android.hardware.SensorPrivacyManager;
import android.os.Build;

import androidx.core.app.AppOpsManagerCompat;

public class QuickSettingAccess {

    public static boolean isCameraAccessUnBlocked(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        return isAccessUnBlocked(context, SensorPrivacyManager.Sensors.CAMERA);
    }

    /**
     * A device without a toggle for this sensor answers true. Otherwise the result is true only
     * when noting the camera op for this app's uid returns MODE_ALLOWED, so any other mode counts
     * as blocked.
     */
    private static boolean isAccessUnBlocked(Context context, int sensor) {
        SensorPrivacyManager sensorPrivacyManager = context.getSystemService(SensorPrivacyManager.class);
        if (!sensorPrivacyManager.supportsSensorToggle(sensor)) {
            return true;
        }
        String op = AppOpsManagerCompat.permissionToOp(Manifest.permission.CAMERA);
        return AppOpsManagerCompat.noteOpNoThrow(
                context,
                op,
                android.os.Process.myUid(),
                context.getPackageName())
                == AppOpsManagerCompat.MODE_ALLOWED;
    }
}
