/*
 * Location-permission handler whose state check reports GRANTED_BACKGROUND through the inherited
 * onMessage on every call, without reading any device setting; its request override has an empty
 * body.
 */
package com.vellaria.transflonowplus.ui.activities.base.location.permission;

public class StaticLocationPermission extends BaseLocationPermission {

    public StaticLocationPermission(
            DataStrategy dataStrategy,
            Listener permissionListener
    ) {
        super(dataStrategy, permissionListener);
    }

    @Override
    protected void handleLocationState() {
        onMessage(Result.STATE.GRANTED_BACKGROUND);
    }

    @Override
    public void request(LocationPermissionType locationPermissionType) {

    }
}
