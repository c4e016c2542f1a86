/*
 * Persists hours-of-service state in shared preferences. Model objects are turned into JSON
 * strings through JsonHandler on save and parsed back on read. An empty string stands for no
 * stored value, so getters return null for it, and clearing the ELD session writes an empty
 * string. Save methods skip null objects and empty JSON, which leaves the old entry in place.
 * Plain strings such as the fleet id and per-device driver-change times are stored without JSON,
 * and several reads and writes are logged to the hours-of-service file log.
 */
package com.vellaria.transflonowplus.v2.model.storage.prefs.eld;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.model.UserAvailabilityModel;
import com.vellaria.transflonowplus.eld.geotab.model.dutystatus.DutyStatusModel;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.v2.model.storage.prefs.BasePreferences;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTData;

public class DOTStoreImpl extends BasePreferences implements DOTStore {
    public static final String DOT_DATA_JSON_TAG = "dotDataJsonTag";
    private static final String ELD_SESSION_DATA_TAG = "eldSessionDataTag";
    /**
     * Key under which saveUserAvailability writes the availability JSON.
     */
    public static final String TIMER_API_RESPONSE_TAG = "violationTimersTag";
    private static final String LAST_MANUAL_LOG_TAG = "lastManualLogTag";
    public static final String LAST_USED_HOS_FLEET_TAG = "lastUsedFleetTag";
    /**
     * Format pattern for per-device keys: device id "D1" gives the key
     * "LastKnownDriverChangeDateTimeFor_D1".
     */
    public static final String LAST_KNOWN_DRIVER_CHANGE_DATE_TIME_BY_DEVICE_ID = "LastKnownDriverChangeDateTimeFor_%s";
    public static final String HAS_NAVIGATED_TO_GEOTAB_TAG = "navigatedTag";

    public DOTStoreImpl(final SharedPreferences sharedPreferences, final String authority) {
        super(sharedPreferences, authority);
    }

    @Override
    public DOTData getLastKnownDOTData() {
        String jsonString = getDOTDataJSON();
        // An empty or missing value means nothing has been saved yet, so null is returned instead
        // of parsing.
        if (StringUtils.isEmpty(jsonString)) {
            return null;
        } else {
            JsonHandler<DOTData> dotDataJsonHandler = new JsonHandler<>();
            DOTData dotData = dotDataJsonHandler.fromJsonString(jsonString, DOTData.class);
            TransFloApp.FileLogger.appendHosAvailability("DotStoreImpl getLastKnownDotData" + jsonString);
            return dotData;
        }
    }

    private String getDOTDataJSON() {
        // Defaults to an empty string, so callers can test for absence with a single emptiness
        // check.
        String json = getString(DOT_DATA_JSON_TAG, "");
        TransFloApp.FileLogger.appendHosAvailability("DotStoreImpl getDOTDataJson " + json);
        return json;
    }

    @Override
    public void saveDOTData(DOTData dotData) {
        if (dotData != null) {
            JsonHandler<DOTData> dotDataJsonHandler = new JsonHandler<>();
            String jsonString = dotDataJsonHandler.toJsonString(dotData);

            // The log line uses a separate Gson serialization of the object, not the string that
            // gets stored.
            Gson gson = new Gson();
            TransFloApp.FileLogger.appendHosAvailability("DotStoreImpl saveDOTData " + gson.toJson(dotData));
            saveDOTDataJSON(jsonString);
        }
    }

    private void saveDOTDataJSON(String json) {
        // An empty serialization would read back as absent, so it is not written and any earlier
        // value stays.
        if (!StringUtils.isEmpty(json)) {
            setString(DOT_DATA_JSON_TAG, json);
        }
    }

    @Override
    public ELDSessionData getELDSessionData() {
        String jsonString = getELDSessionJSON();
        if (StringUtils.isEmpty(jsonString)) {
            return null;
        } else {
            JsonHandler<ELDSessionData> eldData = new JsonHandler<>();
            return eldData.fromJsonString(jsonString, ELDSessionData.class);
        }
    }

    private String getELDSessionJSON() {
        return getString(ELD_SESSION_DATA_TAG, "");
    }

    @Override
    public void saveELDSessionData(ELDSessionData eldSessionData) {
        // Null is ignored rather than clearing the entry; clearELDSessionData is the way to remove
        // the session.
        if (eldSessionData != null) {
            JsonHandler<ELDSessionData> eldSessionDataJsonHandler = new JsonHandler<>();
            String jsonString = eldSessionDataJsonHandler.toJsonString(eldSessionData);
            saveELDSessionJSON(jsonString);
            Gson gson = new Gson();
            TransFloApp.FileLogger.appendHosAvailability("DOTStoreImpl: eld session data" + gson.toJson(eldSessionData));
        }
    }

    private void saveELDSessionJSON(String json) {
        if (!StringUtils.isEmpty(json)) {
            setString(ELD_SESSION_DATA_TAG, json);
        }
    }

    @Override
    public void clearELDSessionData() {
        // Writes an empty string rather than removing the key; getELDSessionData treats that as
        // absent and returns null. The cached driver id in Chest is deleted too, so it does not
        // outlive the session.
        setString(ELD_SESSION_DATA_TAG, "");

        Chest.delete("key.cached.driver.id");
    }

    @Override
    public void saveUserAvailability(UserAvailabilityModel userAvailabilityModel) {
        if (userAvailabilityModel != null) {
            JsonHandler<UserAvailabilityModel> userAvailabilityModelJsonHandler = new JsonHandler<>();
            String jsonString = userAvailabilityModelJsonHandler.toJsonString(userAvailabilityModel);

            saveAvailabilityJSON(jsonString);
            Gson gson = new Gson();
            TransFloApp.FileLogger.appendHosAvailability("DOTStoreImpl: saveUserAvailability" + gson.toJson(userAvailabilityModel));
        }
    }

    private void saveAvailabilityJSON(String json) {
        if (!StringUtils.isEmpty(json)) {
            setString(TIMER_API_RESPONSE_TAG, json);
        }
    }

    @Override
    public DutyStatusModel getLastKnownManualLog() {
        String json = getLastManualLogJSON();
        if (StringUtils.isEmpty(json)) {
            return null;
        } else {
            JsonHandler<DutyStatusModel> manualLogData = new JsonHandler<>();
            return manualLogData.fromJsonString(json, DutyStatusModel.class);
        }
    }

    private String getLastManualLogJSON() {
        return getString(LAST_MANUAL_LOG_TAG, "");
    }

    @Override
    public void saveLastKnownManualLog(DutyStatusModel manualLog) {
        if (manualLog != null) {
            JsonHandler<DutyStatusModel> manualLogJsonHandler = new JsonHandler<>();
            String jsonString = manualLogJsonHandler.toJsonString(manualLog);

            saveManualLogJSON(jsonString);
        }
    }

    private void saveManualLogJSON(String json) {
        if (!StringUtils.isEmpty(json)) {
            setString(LAST_MANUAL_LOG_TAG, json);
        }
    }

    @Override
    public String getLastUsedHosFleetId() {
        // Returns the literal "invalid" when no fleet id has been saved.
        return getString(LAST_USED_HOS_FLEET_TAG, "invalid");
    }

    @Override
    public void saveLastUsedHosFleetId(String lastUsedHosFleetId) {
        // Empty ids are ignored, so the last real fleet id is kept.
        if (!StringUtils.isEmpty(lastUsedHosFleetId)) {
            setString(LAST_USED_HOS_FLEET_TAG, lastUsedHosFleetId);
        }
    }

    @Override
    public void saveLastKnownDriverChangeDateTime(String deviceId, String lastKnownDriverChangeDateTime) {
        // Written as given, without the emptiness check the other setters apply; the key embeds
        // the device id through String.format.
        setString(String.format(LAST_KNOWN_DRIVER_CHANGE_DATE_TIME_BY_DEVICE_ID, deviceId), lastKnownDriverChangeDateTime);
    }

    @Override
    public String getLastKnownDriverChangeDateTime(String deviceId) {
        // Returns null when nothing has been saved for this device id.
        return getString(String.format(LAST_KNOWN_DRIVER_CHANGE_DATE_TIME_BY_DEVICE_ID, deviceId), null);
    }

    @Override
    public boolean hasNavigatedToGeotab() {
        return false;
    }

    @Override
    public void setHasNavigatedToGeotab() {
    }
}
