/*
 * Tracks app install and update times. The constructor reads the package's first-install and
 * last-update times from the PackageManager. The last-update time is stored in preferences under
 * KEY_LATEST_UPDATE_TIME. On a first install the constructor records it itself; otherwise
 * saveLastUpdateTime must be called.
 */
package com.vellaria.transflonowplus.v2.model.storage.prefs.update;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.v2.model.storage.prefs.BasePreferences;

public class AppUpdateStoreImpl extends BasePreferences implements AppUpdateStore {

    public final static int NO_PREVIOUS_UPDATE = 0;
    public final static String KEY_LATEST_UPDATE_TIME = "key.latest.update.time";

    private long firstInstallTime;
    private long lastUpdateTime;

    public AppUpdateStoreImpl(final SharedPreferences sharedPreferences, final String authority) {
        super(sharedPreferences, authority);

        // If the package lookup fails, both times stay 0, which isFirstInstall counts as equal.
        try {
            firstInstallTime = TransFloApp.instance.getPackageManager().getPackageInfo(TransFloApp.instance.getPackageName(), 0).firstInstallTime;
            lastUpdateTime = TransFloApp.instance.getPackageManager().getPackageInfo(TransFloApp.instance.getPackageName(), 0).lastUpdateTime;

            if (isFirstInstall()) {
                saveLastUpdateTime();
            }
        } catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isFirstInstall() {
        // True when there has been no update since install, or when no update time is stored (read
        // as 0). Example: installed at T with no update gives true. After an update to U, T
        // differs from U and the stored T is not 0, so the result is false.
        return firstInstallTime == lastUpdateTime || getLong(KEY_LATEST_UPDATE_TIME, NO_PREVIOUS_UPDATE) == NO_PREVIOUS_UPDATE;
    }

    @Override
    public boolean isUpdated() {
        Long.compare(lastUpdateTime, getLong(KEY_LATEST_UPDATE_TIME, lastUpdateTime));
        // Always reports no update.
        return false;
    }

    @Override
    public void saveLastUpdateTime() {
        setLong(KEY_LATEST_UPDATE_TIME, lastUpdateTime);
    }

}
