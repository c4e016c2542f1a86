/*
 * Permission flow for Android Q, where background location is a separate permission.
 * handleLocationState asks for the foreground rationale until both foreground permissions are
 * held. It then asks for the background rationale if the strategy needs background location and
 * the permission is missing. With background held, it may also request the usage reminder before
 * reporting GRANTED_BACKGROUND; a foreground-only strategy gets GRANTED_FOREGROUND. A foreground
 * grant re-runs the same evaluation.
 */
package com.vellaria.transflonowplus.ui.activities.base.location.permission;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static com.vellaria.transflonowplus.ui.activities.base.location.permission.Result.STATE.GRANTED_BACKGROUND;
import static com.vellaria.transflonowplus.ui.activities.base.location.permission.Result.STATE.GRANTED_FOREGROUND;
import static com.vellaria.transflonowplus.ui.activities.base.location.permission.Result.STATE.SHOW_BACKGROUND_RATIONALE_Q;
import static com.vellaria.transflonowplus.ui.activities.base.location.permission.Result.STATE.SHOW_FOREGROUND_RATIONALE;
import static com.vellaria.transflonowplus.ui.activities.base.location.permission.Result.STATE.SHOW_USAGE_REMINDER;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class DynamicLocationPermissionQ extends DynamicLocationPermission {

        /**
         * Reads and writes the acknowledged flag and version marker that decide the usage
         * reminder.
         */
        private final BackgroundLocationUsageRules backgroundLocationUsageRules = new BackgroundLocationUsageRules();

    public DynamicLocationPermissionQ(AppCompatActivity activity, DataStrategy dataStrategy, Listener permissionListener) {
        super(activity, dataStrategy, permissionListener);
    }

    @Override
    protected void handleLocationState() {
        if (!hasForegroundPermission()) {

            onMessage(SHOW_FOREGROUND_RATIONALE);

        } else {
            if (dataStrategy.background() && !hasBackgroundPermission())
                onMessage(SHOW_BACKGROUND_RATIONALE_Q);

            else if (dataStrategy.background() && hasBackgroundPermission()) {
                // When the rules say so, the listener receives SHOW_USAGE_REMINDER and then
                // GRANTED_BACKGROUND, so one check produces two results in that order.
                checkUsageInfo();
                onMessage(GRANTED_BACKGROUND);

            } else
                onMessage(GRANTED_FOREGROUND);
        }
    }

    @Override
    protected void onForegroundGranted() {
        // After this re-evaluation, a background strategy that still lacks the background
        // permission next reports SHOW_BACKGROUND_RATIONALE_Q, and a foreground-only strategy
        // reports GRANTED_FOREGROUND.
        handleLocationState();
    }

    protected boolean hasBackgroundPermission() {
        return ContextCompat.checkSelfPermission(activity, ACCESS_BACKGROUND_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void checkUsageInfo() {
        if (backgroundLocationUsageRules.shouldShowUsage()) {
            onMessage(SHOW_USAGE_REMINDER);
        }
    }
}
