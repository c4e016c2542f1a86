/*
 * Declares a store for hours-of-service data: the last DOT data, the ELD session, user
 * availability, the last manual duty-status log, the last fleet id used for hours of service,
 * per-device driver-change times and a navigation flag. Most entries come as get and save pairs,
 * and the ELD session can also be cleared.
 */
package com.vellaria.transflonowplus.v2.model.storage.prefs.eld;

import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.model.UserAvailabilityModel;
import com.vellaria.transflonowplus.eld.geotab.model.dutystatus.DutyStatusModel;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTData;

public interface DOTStore {
    DOTData getLastKnownDOTData();

    void saveDOTData(DOTData dotData);

    ELDSessionData getELDSessionData();

    void saveELDSessionData(ELDSessionData eldSessionData);

    void clearELDSessionData();

    void saveUserAvailability(UserAvailabilityModel userAvailabilityModel);

    DutyStatusModel getLastKnownManualLog();

    void saveLastKnownManualLog(DutyStatusModel manualLog);

    String getLastUsedHosFleetId();

    void saveLastUsedHosFleetId(String lastUsedHosFleetId);

    void saveLastKnownDriverChangeDateTime(String deviceId, String lastKnownDriverChangeDateTime);

    String getLastKnownDriverChangeDateTime(String deviceId);

    boolean hasNavigatedToGeotab();

    void setHasNavigatedToGeotab();
}
