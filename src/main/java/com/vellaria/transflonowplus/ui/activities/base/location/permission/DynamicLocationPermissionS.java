/*
 * Permission flow for Android S and later, which adds a second launcher for a retry request. A
 * first result with fine location continues through the inherited state evaluation. A coarse-only
 * result without background permission asks for the accuracy upgrade rationale, and anything else
 * is a denial. The retry result has no further upgrade step, so it either continues or reports
 * DENIED_FOREGROUND.
 */
package com.vellaria.transflonowplus.ui.activities.base.location.permission;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static com.vellaria.transflonowplus.ui.activities.base.location.permission.Result.STATE.DENIED_FOREGROUND;
import static com.vellaria.transflonowplus.ui.activities.base.location.permission.Result.STATE.SHOW_ACCURACY_UPGRADE_RATIONALE;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;

public class DynamicLocationPermissionS extends DynamicLocationPermissionQ {

    /**
     * Registered right after the parent's launcher in the same constructor call, so the same
     * creation-time rule applies.
     */
    private final ActivityResultLauncher<String[]> foregroundRequestRetry;

    public DynamicLocationPermissionS(AppCompatActivity activity, DataStrategy dataStrategy, Listener permissionListener) {
        super(activity, dataStrategy, permissionListener);

        foregroundRequestRetry = activity.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                this::handlePermissionRetryResult);
    }

    @Override
    public void request(LocationPermissionType locationPermissionType) {
        // Both types launch the same permission array; they differ only in which handler receives
        // the result.
        switch (locationPermissionType) {
            case Foreground:
                super.request(locationPermissionType);
                break;
            case ForegroundAccuracyUpgrade:
                foregroundRequestRetry.launch(foregroundPermissions);
                break;
        }
    }

    @Override
    protected void handlePermissionResult(Map<String, Boolean> result) {
        Boolean fineLocationResult = result.get(ACCESS_FINE_LOCATION);
        Boolean coarseLocationResult = result.get(ACCESS_COARSE_LOCATION);

        // Example: {fine=false, coarse=true} with no background permission asks for the upgrade
        // rationale. The same map with background already held, or {fine=false, coarse=false},
        // reports DENIED_FOREGROUND.
        if (fineLocationResult != null && fineLocationResult)
            onForegroundGranted();

        else if (coarseLocationResult != null && coarseLocationResult && !hasBackgroundPermission())
            onMessage(SHOW_ACCURACY_UPGRADE_RATIONALE);

        else
            onMessage(DENIED_FOREGROUND);
    }

    /**
     * Receives only the results of ForegroundAccuracyUpgrade launches, where a second coarse-only
     * answer counts as denied.
     */
    private void handlePermissionRetryResult(Map<String, Boolean> result) {
        Boolean fineLocationResult = result.get(ACCESS_FINE_LOCATION);
        if (fineLocationResult == null || !fineLocationResult) {
            onMessage(DENIED_FOREGROUND);
        } else {
            onForegroundGranted();
        }
    }
}
