/*
 * Base for the location permission flows, holding the DataStrategy, the result listener and a
 * device location manager. check() does nothing unless the strategy needs location. It reports
 * LOCATION_DISABLED when the manager says location is restricted, and otherwise hands off to the
 * subclass's handleLocationState. Subclasses report each outcome through onMessage.
 */
package com.vellaria.transflonowplus.ui.activities.base.location.permission;

import com.vellaria.transflonowplus.v2.mvvm.model.component.device.location.DeviceLocationManagerImpl;

public abstract class BaseLocationPermission {

    protected DataStrategy dataStrategy;
    private Listener permissionListener;
    private DeviceLocationManagerImpl locationManager;

    public BaseLocationPermission(DataStrategy dataStrategy, Listener permissionListener) {
        this.dataStrategy = dataStrategy;
        this.permissionListener = permissionListener;
        this.locationManager = new DeviceLocationManagerImpl();
    }

    public interface Listener {
        void onResult(Result result);
    }

    public abstract void request(LocationPermissionType locationPermissionType);

    public void check() {
        if (dataStrategy.isLocationMandatory()) {

            if (isLocationDisabled())
                onMessage(Result.STATE.LOCATION_DISABLED);
            else
                handleLocationState();
        }
    }

    /**
     * Wraps the state together with the current strategy, so the listener receives both in one
     * Result.
     */
    protected void onMessage(Result.STATE state) {
        permissionListener.onResult(new Result(dataStrategy, state));
    }

    private boolean isLocationDisabled() {
        return locationManager.isRestricted();
    }

    protected abstract void handleLocationState();
}
