package com.vellaria.transflonowplus.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.services.breadcrumb.BreadcrumbForegroundService;

/**
 * Registered by the breadcrumb service for location provider changes: when location is turned
 * back on, the service checks its session again so the collection resumes.
 */
public class LocationStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = manager != null
                && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        TransFloApp.FileLogger.appendBCLog("[LOCATION STATE] location enabled: " + enabled);
        if (enabled) {
            Intent check = new Intent(context, BreadcrumbForegroundService.class);
            check.setAction(BreadcrumbForegroundService.CHECK_BREADCRUMB);
            ContextCompat.startForegroundService(context, check);
        }
    }
}
