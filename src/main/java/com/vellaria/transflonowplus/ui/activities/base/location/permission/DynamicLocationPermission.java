/*
 * Shared runtime-permission flow for the dynamic-permission variants. The constructor registers
 * one launcher for fine and coarse location, and request launches it whatever type is passed. The
 * result reports DENIED_FOREGROUND unless fine location was granted; in that case the subclass's
 * onForegroundGranted decides the next step. hasForegroundPermission is the check subclasses use
 * to see whether both permissions are already held.
 */
package com.vellaria.transflonowplus.ui.activities.base.location.permission;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static com.vellaria.transflonowplus.ui.activities.base.location.permission.Result.STATE.DENIED_FOREGROUND;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.Map;

public abstract class DynamicLocationPermission extends BaseLocationPermission {
    protected final AppCompatActivity activity;
    /**
     * Permission set launched by request; DynamicLocationPermissionS launches the same array from
     * its retry launcher.
     */
    protected String[] foregroundPermissions;
    private final ActivityResultLauncher<String[]> foregroundRequest;

    public DynamicLocationPermission(AppCompatActivity activity, DataStrategy dataStrategy, Listener permissionListener) {
        super(dataStrategy, permissionListener);
        this.activity = activity;

        foregroundPermissions = new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};

        // AndroidX requires registerForActivityResult to be called before the activity is started,
        // so these objects must be built during activity creation. The method reference dispatches
        // virtually, so a subclass override of handlePermissionResult receives the result.
        foregroundRequest = activity.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                this::handlePermissionResult);
    }

    @Override
    public void request(LocationPermissionType locationPermissionType) {
        foregroundRequest.launch(foregroundPermissions);

    }

    /**
     * Coarse location alone counts as denied here, and a missing fine-location entry also counts
     * as denied.
     */
    protected void handlePermissionResult(Map<String, Boolean> result) {
        Boolean fineLocationResult = result.get(ACCESS_FINE_LOCATION);
        if (fineLocationResult == null || !fineLocationResult) {
            onMessage(DENIED_FOREGROUND);
        } else {
            onForegroundGranted();
        }
    }

    protected abstract void onForegroundGranted();

    /**
     * Both fine and coarse must be granted; if either is missing, this returns false.
     */
    protected boolean hasForegroundPermission() {
        for (String foregroundPermission : foregroundPermissions)
            if (ContextCompat.checkSelfPermission(activity, foregroundPermission)
                    != PackageManager.PERMISSION_GRANTED)
                return false;

        return true;
    }
}
