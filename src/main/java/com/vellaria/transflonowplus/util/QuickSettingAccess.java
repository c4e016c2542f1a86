/*
 * Reports whether the system privacy toggle lets this app use the camera or microphone. Before
 * Android 12 (S) there is no such toggle, so both public checks return true. From S on,
 * isAccessUnBlocked notes the matching app op for this app's uid and package and counts only
 * MODE_ALLOWED as unblocked.
 */
package com.vellaria.transflonowplus.util;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.hardware.SensorPrivacyManager;
import android.os.Build;
import android.os.Process;

import androidx.core.app.AppOpsManagerCompat;

public class QuickSettingAccess {


    public static boolean isMicAccessUnBlocked(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || isAccessUnBlocked(context, SensorPrivacyManager.Sensors.MICROPHONE);
    }

    public static boolean isCameraAccessUnBlocked(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || isAccessUnBlocked(context, SensorPrivacyManager.Sensors.CAMERA);
    }

    private static boolean isAccessUnBlocked(Context context, int sensor) {
        SensorPrivacyManager sensorPrivacyManager = context.getSystemService(SensorPrivacyManager.class);

        // On a device with no toggle for this sensor, access counts as unblocked.
        if (sensorPrivacyManager.supportsSensorToggle(sensor)) {
            // Any sensor other than CAMERA is mapped to the record-audio permission.
            String permission = sensor == SensorPrivacyManager.Sensors.CAMERA ? Manifest.permission.CAMERA : Manifest.permission.RECORD_AUDIO;

            return AppOpsManagerCompat.noteOpNoThrow(context,
                    AppOpsManagerCompat.permissionToOp(permission),
                    Process.myUid(),
                    context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        } else {
            return true;
        }
    }

}
