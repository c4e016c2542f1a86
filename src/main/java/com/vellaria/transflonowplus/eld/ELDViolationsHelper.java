/*
 * Keeps the HOS violations notification text current from duty-status and violation-timer JSON
 * stored in Chest, by sending "updateNotification" intents to HOSForegroundService.
 * processDOTViolations reads the duty status first. Statuses 0, 8 and 2 show only their status
 * name, and other statuses go on to processUserAvailability. That method shows the lowest
 * availability and, when the warning hash changes and warnings exist, raises a violation warning
 * through the HOS manager. Missing data shows a syncing message instead. One instance, holding the
 * application context and the last warning hash, serves all callers.
 */
package com.vellaria.transflonowplus.eld;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.GeotabManager;
import com.vellaria.transflonowplus.eld.geotab.model.UserAvailabilityModel;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.services.foreground.HOSForegroundService;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTData;

import java.util.Calendar;
import java.util.HashMap;

/*
 * Helper class that keeps the HOS violations notification up to date
 */
public class ELDViolationsHelper {

    private static final String TAG = "HOSForeground_ViolationsHelper";
    private static ELDViolationsHelper sInstance;
    private final Context appContext;
    private final ELDContract.HOSManager mHOSManager;

    /**
     * Last warning hash seen. It stays null until the first processUserAvailability call sets the
     * baseline.
     */
    private String mViolationsHash;

    public static ELDViolationsHelper getInstance(Context context) {
        if(sInstance == null) {
            sInstance = new ELDViolationsHelper(context.getApplicationContext());
        }

        return sInstance;
    }

    private ELDViolationsHelper(Context context) {
        mHOSManager = GeotabManager.getInstance(context);
        appContext = context;
    }

    public void processDOTViolations() {
        String dotJSON = Chest.getString("dotDataJsonTag");

        if(StringUtils.isEmpty(dotJSON)) {
            //send message about sychronizing.
            notifySyncMessage();
            return;
        }

        DOTData dataDOTDataConverter = new JsonHandler<DOTData>().fromJsonString(dotJSON, DOTData.class);
        int status = dataDOTDataConverter.getDutyStatus();

        if(status == -1) {
            //we dont have status value so we cant show the timers. send sync message
            notifySyncMessage();
            return;
        }

        // off duty, personal conveyance and sleeper berth only show the status name
        switch (status) {
            case 0:
            case 8:
            case 2:
                updateNotification(mHOSManager.getStatusName(status));
                return;
            default:
                break;
        }

        String violations = Chest.getString("violationTimersTag");

        if(StringUtils.isEmpty(violations)) {
            //send message about sychronizing.
            notifySyncMessage();
            return;
        }

        UserAvailabilityModel userAvailability = new JsonHandler<UserAvailabilityModel>().fromJsonString(violations, UserAvailabilityModel.class);
        processUserAvailability(userAvailability, status);
    }

    private void processUserAvailability(UserAvailabilityModel userAvailability, int status) {
        if(userAvailability == null) {
            notifySyncMessage();
            return;
        }

        // The baseline is hashed with the model's stored time, while currentHash uses the current
        // time. So the first call reports new violations only if moving to now changes the hash.
        if(mViolationsHash == null) {
            mViolationsHash = userAvailability.getWarningHash(30, 2);
            Log.d(TAG, "--first hash: " + mViolationsHash);
        }

        //update time to current moment
        userAvailability.setDateTime(Calendar.getInstance().getTime());
        String currentHash = userAvailability.getWarningHash(30, 2);

        Log.d(TAG, "--currentHash: " + currentHash);
        // The timer text is refreshed on every call, whether or not violations changed.
        updateNotificationTimer(userAvailability, status);

        if(currentHash.equals(mViolationsHash)) {
            Log.d(TAG, "no new violations");
            return;
        } else {
            // The new hash is stored before warnings are built, so the same set is not announced
            // twice, even when the warning map turns out empty.
            mViolationsHash = currentHash;
            Log.d(TAG, "new violations detected");
        }

        // Called with the same arguments as getWarningHash, so the warnings match the hash just
        // stored.
        HashMap<String, Integer> violationsAvailability = userAvailability.getWarningsFor(30, 2);

        if(violationsAvailability.size() == 0) {
            return;
        }

        Log.d(TAG, "showing warning");
        mHOSManager.buildViolationWarningNotification(violationsAvailability);
    }


    private void notifySyncMessage() {
        Log.d(TAG, "notify sync status - eld violations");
        String updateMessage = appContext.getString(R.string.notification_label_syncing);
        updateNotification(updateMessage);
    }

    private void updateNotificationTimer(UserAvailabilityModel updatedViolations, int status) {
        Log.d(TAG, "updating timer on notification");
        String statusName = mHOSManager.getStatusName(status);

        // For status 3 this gives the lowest availability followed by " - DRIVING".
        String updateMessage = updatedViolations.getLowestAvailability() + " - " + statusName;
        updateNotification(updateMessage);
    }

    private void updateNotification(String message) {
        Log.d(TAG, "update notification with text: " + message);

        Intent updateIntent = new Intent(appContext, HOSForegroundService.class);
        updateIntent.setAction("updateNotification");
        // The text itself is sent under the "resId" extra, with "VIOLATIONS" as the notification
        // target.
        updateIntent.putExtra("resId", message);
        updateIntent.putExtra("notificationTarget", "VIOLATIONS");

        // From Android 8.0 a background app must use startForegroundService to start this service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            appContext.startForegroundService(updateIntent);
        } else {
            appContext.startService(updateIntent);
        }
    }

}
