/*
 * Permission flow used from Android M up to, but not including, Q, where no separate background
 * permission is requested. When both foreground permissions are held, it reports ALREADY_GRANTED.
 * Otherwise it asks for the background or the foreground rationale, depending on whether the
 * strategy needs background location.
 */
package com.vellaria.transflonowplus.ui.activities.base.location.permission;

import static com.vellaria.transflonowplus.ui.activities.base.location.permission.Result.STATE.ALREADY_GRANTED;
import static com.vellaria.transflonowplus.ui.activities.base.location.permission.Result.STATE.GRANTED_BACKGROUND;
import static com.vellaria.transflonowplus.ui.activities.base.location.permission.Result.STATE.SHOW_BACKGROUND_RATIONALE_M;
import static com.vellaria.transflonowplus.ui.activities.base.location.permission.Result.STATE.SHOW_FOREGROUND_RATIONALE;

import androidx.appcompat.app.AppCompatActivity;

public class DynamicLocationPermissionM extends DynamicLocationPermission {

    public DynamicLocationPermissionM(AppCompatActivity activity, DataStrategy dataStrategy, Listener permissionListener) {
        super(activity, dataStrategy, permissionListener);
    }

    @Override
    protected void handleLocationState() {
        if (hasForegroundPermission()) {
            onMessage(ALREADY_GRANTED);
        } else {

            if (dataStrategy.background())
                onMessage(SHOW_BACKGROUND_RATIONALE_M);
            else
                onMessage(SHOW_FOREGROUND_RATIONALE);
        }
    }

    /**
     * Fine location was just granted, and this reports GRANTED_BACKGROUND whether or not the
     * strategy uses background features.
     */
    @Override
    protected void onForegroundGranted() {
        onMessage(GRANTED_BACKGROUND);
    }
}
