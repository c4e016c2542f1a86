package com.vellaria.transflonowplus.v3.framework.cmp.location;

import android.content.Context;
import android.location.LocationManager;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.v3.domain.common.model.Location;

/**
 * The position the app saw last (kept in Chest by the maps and the geofence service), or else the
 * newest fix the device's location providers hold.
 */
public class LocationClient implements ILocationClient {

    @Override
    public Location getLastKnownLocation() {
        android.location.Location last = Chest.getLastKnowLocation();
        if (last == null) {
            last = newestProviderFix();
        }
        return last == null ? null : new Location(last.getLatitude(), last.getLongitude());
    }

    private android.location.Location newestProviderFix() {
        LocationManager manager =
                (LocationManager) TransFloApp.instance.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        android.location.Location newest = null;
        for (String provider : manager.getProviders(true)) {
            try {
                android.location.Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                    newest = fix;
                }
            } catch (SecurityException e) {
                // No location permission: this provider tells nothing.
            }
        }
        return newest;
    }
}
