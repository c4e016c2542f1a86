package com.vellaria.transflonowplus.v2.mvvm.model.component.device.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.v2.mvvm.model.component.device.restrictions.IRestrictable;
import com.vellaria.transflonowplus.v2.mvvm.model.component.device.restrictions.RestrictionSummary;

/**
 * Background activity: the user can restrict the app's background work from its app info screen
 * (Android 9 and later).
 */
public class DeviceActivityManagerImpl implements IRestrictable {

    @Override
    public boolean isRestricted() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) TransFloApp.instance.getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager != null && activityManager.isBackgroundRestricted();
    }

    @Override
    public RestrictionSummary getRestrictionSummary() {
        return new RestrictionSummary(0, 0, isRestricted(),
                "Background activity is restricted for this app. Tap below to open App Settings and allow background activity.");
    }
}
