/*
 * Converts one duty status JSON object into a DutyStatusModel, reading co-driver ids, device,
 * driver id, status and date-time.
 */
package com.vellaria.transflonowplus.eld.geotab.model.dutystatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DutyStatusModelMapper {

    public static final String NO_TRUCK_ATTACHED = "NoDeviceId";

    public static DutyStatusModel fromJSONObject(JSONObject object) throws JSONException {
        JSONArray array = object.optJSONArray("coDrivers");
        List<String> coDrivers = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject coDriver = array.getJSONObject(i);
                coDrivers.add(coDriver.optString("id"));
            }
        }

        // The device field is either the marker string, matched case-insensitively, or an object
        // whose id is used; if it is absent, getJSONObject throws JSONException.
        String deviceId = object.optString("device").equalsIgnoreCase(NO_TRUCK_ATTACHED) ? NO_TRUCK_ATTACHED : object.getJSONObject("device").optString("id");

        // driver and dateTime are required and throw JSONException when missing, while a missing
        // status becomes an empty string.
        return new DutyStatusModel(new Driver(object.getJSONObject("driver").optString("id")),
                object.optString("status"),
                object.getString("dateTime"),
                deviceId,
                coDrivers);
    }
}
