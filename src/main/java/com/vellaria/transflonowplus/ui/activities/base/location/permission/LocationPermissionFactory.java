/*
 * Picks the permission flow for the running API level, newest first: S (31) and above, then Q (29)
 * and above, then M (23) and above, otherwise StaticLocationPermission. Example: API 30 is below S
 * but at least Q, so it gets DynamicLocationPermissionQ. The dynamic variants register
 * activity-result launchers in their constructors, so create must run while the activity is being
 * created.
 */
package com.vellaria.transflonowplus.ui.activities.base.location.permission;

import static android.os.Build.VERSION.SDK_INT;

import android.os.Build;
import android.os.Build.VERSION_CODES;

import androidx.appcompat.app.AppCompatActivity;

public class LocationPermissionFactory {

    public static BaseLocationPermission create(AppCompatActivity activity, DataStrategy dataStrategy, BaseLocationPermission.Listener permissionListener) {
        if (SDK_INT >= Build.VERSION_CODES.S)
            return new DynamicLocationPermissionS(activity, dataStrategy, permissionListener);
        else if (SDK_INT >= Build.VERSION_CODES.Q)
            return new DynamicLocationPermissionQ(activity, dataStrategy, permissionListener);
        else if (SDK_INT >= VERSION_CODES.M)
            return new DynamicLocationPermissionM(activity, dataStrategy, permissionListener);
        else
            return new StaticLocationPermission(dataStrategy, permissionListener);
    }

}
