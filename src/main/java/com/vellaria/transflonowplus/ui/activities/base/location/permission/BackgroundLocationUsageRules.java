/*
 * Decides whether the background-location usage notice should be shown, using two values kept in
 * the private "tfn_release" preferences: an acknowledged flag and a stored version marker.
 * shouldShowUsage runs the fresh-install check first and then the update check. Both checks can
 * write to preferences while they answer. setAcknowledged sets the flag that both checks read.
 * Because apply() updates the in-memory preferences at once, a value written by the first check is
 * already visible to the second.
 */
package com.vellaria.transflonowplus.ui.activities.base.location.permission;

import android.content.Context;
import android.content.SharedPreferences;

import com.vellaria.transflonowplus.TransFloApp;

import java.util.ArrayList;
import java.util.List;

public class BackgroundLocationUsageRules {

    private static final String HAS_ACKNOWLEDGED_USAGE_TAG = "acknowledgedBGUsage";
    private static final String PREVIOUS_APP_VERSION_TAG = "prevVersion";
    private static final int TEST_USAGE_LAYOUT_VERSION = 1000000;

    /**
     * Version markers that the update check matches against; the list is filled once in the
     * constructor.
     */
    private List<Integer> matchingList;
    private SharedPreferences sharedPreferences;

    public BackgroundLocationUsageRules() {
        sharedPreferences = TransFloApp.instance.getSharedPreferences("tfn_release", Context.MODE_PRIVATE);

        matchingList = new ArrayList<>();
        matchingList.add(TEST_USAGE_LAYOUT_VERSION);
        matchingList.add(70);
    }

    public void setAcknowledged() {
        sharedPreferences.edit().putBoolean(HAS_ACKNOWLEDGED_USAGE_TAG, true).apply();
    }

    /**
     * Example: a stored marker of 0 with the flag false returns true from the first check. A
     * marker of 0 with the flag true stores 70, so the second check then sees 70 and the true flag
     * and returns false.
     */
    public boolean shouldShowUsage() {
        if (shouldShowForFreshInstall()) return true;

        return shouldShowAfterUpdate();
    }

    private boolean shouldShowForFreshInstall() {
        int previousVersion = sharedPreferences.getInt(PREVIOUS_APP_VERSION_TAG, 0);
        boolean hasBGUsageAcknowledged = sharedPreferences.getBoolean(HAS_ACKNOWLEDGED_USAGE_TAG, false);

        // A marker of 0 means no version has been stored yet. An acknowledged user gets marker 70
        // and no notice from this check; an unacknowledged user is shown the notice.
        if (previousVersion == 0) {
            if (hasBGUsageAcknowledged) {
                saveVersion(70);
            } else {
                return true;
            }
        }
        return false;
    }

    private boolean shouldShowAfterUpdate() {
        // A stored marker below 70, say 50, clears the earlier acknowledgement and raises the
        // marker to 70. The notice is then shown once more after that update, and not again once
        // setAcknowledged has run.
        if (sharedPreferences.getInt(PREVIOUS_APP_VERSION_TAG, 0) < 70) {
            sharedPreferences.edit()
                    .putBoolean(HAS_ACKNOWLEDGED_USAGE_TAG, false)
                    .putInt(PREVIOUS_APP_VERSION_TAG, 70)
                    .apply();
        }
        boolean hasBGUsageAcknowledged = sharedPreferences.getBoolean(HAS_ACKNOWLEDGED_USAGE_TAG, false);

        // The list built in the constructor includes 70, so the result rests on the acknowledged
        // flag.
        return matchingList.contains(70) && !hasBGUsageAcknowledged;
    }


    private void saveVersion(int version) {
        sharedPreferences.edit().putInt(PREVIOUS_APP_VERSION_TAG, version).apply();
    }


}
