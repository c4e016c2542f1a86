package com.vellaria.transflonowplus.v2.mvvm.model.component.device.location;

import android.content.Context;
import android.location.LocationManager;

import androidx.core.location.LocationManagerCompat;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.v2.mvvm.model.component.device.restrictions.IRestrictable;
import com.vellaria.transflonowplus.v2.mvvm.model.component.device.restrictions.RestrictionSummary;

/**
 * The device's location service: while it is off, no position can be had.
 */
public class DeviceLocationManagerImpl implements IRestrictable {

    @Override
    public boolean isRestricted() {
        LocationManager locationManager = (LocationManager) TransFloApp.instance.getSystemService(Context.LOCATION_SERVICE);
        return locationManager == null || !LocationManagerCompat.isLocationEnabled(locationManager);
    }

    @Override
    public RestrictionSummary getRestrictionSummary() {
        return new RestrictionSummary(4, 1, isRestricted(),
                "Location is turned off on this device. Tap below to open Location Settings and turn it on.");
    }
}
