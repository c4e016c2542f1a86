package com.vellaria.transflonowplus.v2.mvvm.model.component.device.power;

import android.content.Context;
import android.os.PowerManager;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.v2.mvvm.model.component.device.restrictions.IRestrictable;
import com.vellaria.transflonowplus.v2.mvvm.model.component.device.restrictions.RestrictionSummary;

/**
 * Battery optimization: while it applies to the app, the system defers its background work.
 */
public class DevicePowerManagerImpl implements IRestrictable {

    @Override
    public boolean isRestricted() {
        PowerManager powerManager = (PowerManager) TransFloApp.instance.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && !powerManager.isIgnoringBatteryOptimizations(TransFloApp.instance.getPackageName());
    }

    @Override
    public RestrictionSummary getRestrictionSummary() {
        return new RestrictionSummary(1, 2, isRestricted(),
                "Battery optimization is on for this app. Tap below to open Battery Optimization and set this app to not optimized.");
    }
}
