package com.vellaria.transflonowplus.eld;

import android.content.Context;

import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.model.dutystatus.DutyStatusModel;

import java.util.HashMap;

import rx.Observer;

/**
 * What the app asks of an ELD (hours of service) provider: the driver's session, the last duty
 * status, the status codes and names, and the ELD notifications.
 */
public interface ELDContract {

    interface HOSManager {
        Context getContext();

        long getUserPreviousLog(Observer<DutyStatusModel> observer);

        long getUserActiveSessionAsync(Observer<ELDSessionData> observer);

        ELDSessionData getUserActiveSession();

        void clearSessionCache();

        long logoutUser(Observer<String> observer);

        int getELDStatus(String status);

        String getStatusKey(int statusCode);

        String getStatusName(int statusCode);

        void buildSessionWarningNotification();

        void removeELDNotification();

        void buildStatusChangeNotification(int status);

        void buildViolationWarningNotification(HashMap<String, Integer> violations);
    }
}
