package com.vellaria.transflonowplus.v2.mvvm.model.component.device.network;

import android.content.Context;
import android.net.ConnectivityManager;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.v2.mvvm.model.component.device.restrictions.IRestrictable;
import com.vellaria.transflonowplus.v2.mvvm.model.component.device.restrictions.RestrictionSummary;

/**
 * Background data: with Data Saver on, and the app not allowed through it, the app cannot send
 * from the background.
 */
public class DeviceConnectivityManagerImpl implements IRestrictable {

    @Override
    public boolean isRestricted() {
        ConnectivityManager connectivityManager = (ConnectivityManager) TransFloApp.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager != null
                && connectivityManager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }

    @Override
    public RestrictionSummary getRestrictionSummary() {
        return new RestrictionSummary(2, 0, isRestricted(),
                "Background data is restricted for this app. Tap below to open App Settings and allow background data usage.");
    }
}
