/*
 * Fetches a driver's current hours availability from the Geotab cloud and turns the raw reply into
 * a UserAvailabilityModel. doWork sets the session on the shared mGeotabApi, requests the status,
 * then reads the reply's "result" array. The first inner array of that result holds the
 * availability object, and the second holds violation entries. An empty driver id, an empty reply
 * or an empty result yields null rather than an error, while malformed JSON surfaces as
 * JSON_PARSING_ERROR.
 */
package com.vellaria.transflonowplus.eld.geotab.operations.dot;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.model.UserAvailabilityModel;
import com.vellaria.transflonowplus.eld.geotab.operations.GeotabOperation;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDOTAvailabilityOperation extends GeotabOperation<UserAvailabilityModel> {

    private final ELDSessionData session;
    private final String driverId;

    /**
     * Uses the session's own driver id, so the session must be non-null here because its driver id
     * is read immediately.
     */
    public GetDOTAvailabilityOperation(Context context, ELDSessionData session) {
        super(context, "cloud_only");
        this.session = session;
        this.driverId = session.getDriverId();
    }

    /**
     * Lets a caller ask about a driver id other than the session's while still sending the request
     * with the given session.
     */
    public GetDOTAvailabilityOperation(Context context, String driverId, ELDSessionData session) {
        super(context, "cloud_only");
        this.session = session;
        this.driverId = driverId;
    }

    @Override
    public UserAvailabilityModel doWork() throws JustThrowable {

        // A missing session is an error, whereas a missing driver id below only yields null.
        if (session == null) {
            throw new JustThrowable(ErrorsFabric.UNAUTHORIZED_ERROR_CODE);
        }
        Gson gson = new Gson();
        TransFloApp.FileLogger.appendHosAvailability("GetDOTAvailabilityOperation: driver id"+session.getDriverId());
        if(TextUtils.isEmpty(driverId)){
            return null;
        }


        // Must come before the API call so the request is made with this session.
        mGeotabApi.setRequestSession(session);
        String availability =null;
        try {
            TransFloApp.FileLogger.appendHosAvailability("GetDOTAvailabilityOperation: eld session data");
             availability = mGeotabApi.getUserStatusAvailability(mContext, driverId, session);
            TransFloApp.FileLogger.appendHosAvailability("GetDOTAvailabilityOperation: user availability json"+availability);
            if (TextUtils.isEmpty(availability)) {
                return null;
            }
            // The reply is read as {"result":[[availability,...],[violation,...]]}, and only the
            // first availability object is used.
            JSONObject jsonObject = new JSONObject(availability);
            JSONArray jsonArray = jsonObject.getJSONArray("result");

            if (jsonArray.length() > 0) {
                if(jsonArray.getJSONArray(0).length()>0){
                    JsonHandler<UserAvailabilityModel> jsonHandler = new JsonHandler<>();
                    UserAvailabilityModel userAvailabilityModel =  jsonHandler.fromJsonObject(jsonArray.getJSONArray(0).getJSONObject(0),
                            UserAvailabilityModel.class);
                    // A result that holds only one inner array makes getJSONArray(1) throw
                    // JSONException, which is reported as JSON_PARSING_ERROR.
                    if (jsonArray.getJSONArray(1).length() > 0) {
                        for (int index = 0; index < jsonArray.getJSONArray(1).length(); index++) {
                            JSONObject userViolation =
                                    jsonArray.getJSONArray(1).getJSONObject(index);
                            String type = userViolation.getString("type");
                            // Each violation type is stored with value 1, so the map records
                            // presence, not count: two entries of type "X" still leave {"X":1}. A
                            // violation lacking "type" throws and becomes JSON_PARSING_ERROR.
                            userAvailabilityModel.getViolations().put(type, 1);
                        }
                        TransFloApp.FileLogger.appendHosAvailability("GetDOTAvailabilityOperation: user availability model"+gson.toJson(userAvailabilityModel));
                        return userAvailabilityModel;
                    }
                    TransFloApp.FileLogger.appendHosAvailability("GetDOTAvailabilityOperation: user availability model result <= 0"+gson.toJson(userAvailabilityModel));

                    return userAvailabilityModel;
                }
            }
        } catch (JSONException e) {
            throw new JustThrowable(ErrorsFabric.JSON_PARSING_ERROR);
        }
        // Reached when the result or its first inner array is empty, so no availability could be
        // built.
        return null;
    }

    @Override
    protected UserAvailabilityModel getPersisted() {
        // This operation keeps no stored copy, so there is no persisted value to return.
        return null;
    }

    @Override
    protected void updatePersisted(UserAvailabilityModel updated) {

    }
}
