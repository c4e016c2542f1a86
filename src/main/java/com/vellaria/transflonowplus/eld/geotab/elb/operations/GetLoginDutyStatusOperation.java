/*
 * Fetches the driver's login duty status records from Geotab and reduces them to the most recent
 * one, as status, record id and device id. doWork loads the cached session and throws an
 * unauthorized error if it is absent. It makes one request, and on an invalid-user error it
 * refreshes the password from stored registration data, clears the session id and retries once
 * with that session. Each result entry becomes a StatusSortModel, the list is sorted by dateTime,
 * and the last element is returned as a LogResponseModel. A missing driver id, an empty reply, an
 * empty result array or any JSON failure gives null, and nothing is persisted.
 */
package com.vellaria.transflonowplus.eld.geotab.elb.operations;

import android.content.Context;
import android.text.TextUtils;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.model.LogResponseModel;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single job task to pull login status from a geotab device.
 */
public class GetLoginDutyStatusOperation extends ELBOperation<LogResponseModel> {
    private static final String TAG = "GetLoginDutyStatusOperation";

    /**
     * Create an operation that fetches the driver's latest login duty status.
     * @param context A Reference to the global application context.
     */
    public GetLoginDutyStatusOperation(Context context){
        super(context, "cloud_only");
    }

    @Override
    public LogResponseModel doWork() throws JustThrowable {

        ELDSessionData session = getSession();
        if (session == null) {
            throw new JustThrowable(ErrorsFabric.UNAUTHORIZED_ERROR_CODE);
        }
        mGeotabApi.setRequestSession(session);

        //fail if we don't have a driver id
        String driverId = session.getDriverId();
        if (TextUtils.isEmpty(driverId)) {
            return null;
        }

        try {
            // The first attempt passes no session, and only the retry below passes the refreshed
            // one.
            String loginStatusResponse = mGeotabApi.getLoginDutyStatus(mContext, driverId, null);
            Log.d(TAG, "login duty status response = " + loginStatusResponse);

            if (TextUtils.isEmpty(loginStatusResponse)) {
                return null;
            }

            JSONObject loginStatusJSON = new JSONObject(loginStatusResponse);

            //allow one attempt to update the session password
            if (loginStatusJSON.has("error")) {
                // Reading error.data.type throws if either level is missing, and the catch then
                // returns null. A different error type skips the retry.
                if (loginStatusJSON
                        .getJSONObject("error")
                        .getJSONObject("data")
                        .getString("type")
                        .toLowerCase()
                        .equals(INVALID_USER_EXCEPTION_TAG)) {

                    session.setPassword(Chest.getString(Chest.RegistrationInfo.GT_PASSWORD));
                    session.setSessionId(null);
                    loginStatusResponse = mGeotabApi.getLoginDutyStatus(mContext, driverId, session);

                    Log.d(TAG, "failed login duty status retry response = " + loginStatusResponse);
                    loginStatusJSON = new JSONObject(loginStatusResponse);
                }
            }

            // An unretried error or a failed retry reaches this point without a result array, so
            // getJSONArray throws and the method returns null.
            JSONArray loginStatusResult = loginStatusJSON.getJSONArray("result");

            //ensure result array not empty
            if (loginStatusResult.length() <= 0) {
                return null;
            }

            List<StatusSortModel> logs = new ArrayList<>();

            //retrieve and save all login duty status objects in local list
            for (int i = 0; i < loginStatusResult.length(); i++) {

                // getString also accepts a nested object and returns its JSON text, so this holds
                // either the literal marker or the object's text before the check below.
                String deviceId = loginStatusResult.getJSONObject(i).getString("device");

                //a device of "NoDeviceId" is kept as is, otherwise grab the actual device id
                if (!deviceId.toLowerCase().equals("nodeviceid")){
                    // When the value is not the marker it must be a JSON object. A plain string
                    // other than NoDeviceId makes getJSONObject throw, and the whole call returns
                    // null. An object without an id is recorded as "NoDeviceId".
                    JSONObject deviceIdJSON = loginStatusResult.getJSONObject(i).getJSONObject("device");
                    if (deviceIdJSON.has("id")) {
                        deviceId = deviceIdJSON.getString("id");
                    } else {
                        deviceId = "NoDeviceId";
                    }
                }

                Log.d(TAG, "login status deviceId: " + deviceId);

                //add login status to local list
                StatusSortModel model = new StatusSortModel (
                        loginStatusResult.getJSONObject(i).optString("status"),
                        loginStatusResult.getJSONObject(i).getString("dateTime"),
                        loginStatusResult.getJSONObject(i).getString("id"),
                        deviceId);
                // A missing status becomes an empty string through optString, but a missing
                // dateTime or id throws, which also ends the call with null.
                logs.add(model);
            }

            // The sort is ascending by parsed dateTime, and Collections.sort is stable, so among
            // equal times the entry later in the response ends up last. For example, entries at
            // 08:00, 10:00 and 09:00 sort to 08:00, 09:00, 10:00, and the 10:00 record is
            // returned.
            DateTimeComparator comparator = new DateTimeComparator();

            //sort login status objects by datetime
            Collections.sort(logs, comparator);

            //grab latest login status
            StatusSortModel currentLog = logs.get(logs.size() - 1);

            // Only status, record id and device id leave this method, and the dateTime used for
            // sorting is dropped.
            return new LogResponseModel(currentLog.getStatus(),
                                        currentLog.getLogId(),
                                        currentLog.getDeviceId());

        } catch (Exception e) {
            // Every failure inside the try is printed and swallowed, so callers get null, and only
            // the missing-session case throws.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected LogResponseModel getPersisted() {
        return null;
    }

    @Override
    protected void updatePersisted(LogResponseModel login) {
    }

    /**
     * An internal DateTimeComparator class.
     */
    private static class DateTimeComparator implements Comparator<StatusSortModel> {

        /**
         * Ordering depends entirely on TimeUtils parsing both strings. Anything thrown during the
         * sort is caught in doWork, which then returns null.
         */
        @Override
        public int compare(StatusSortModel lhs, StatusSortModel rhs) {

            String lstr = lhs.getDateTime();
            String rstr = rhs.getDateTime();
            return TimeUtils.getDateTimeFromString(lstr).compareTo(TimeUtils.getDateTimeFromString(rstr));
        }
    }

    /**
     * Local model to store pertinent login status data.
     */
    private static class StatusSortModel {
        /**
         * The fields are set once in the constructor, and each instance carries one result entry
         * from parsing to sorting.
         */
        private final String status;
        private final String dateTime;
        private final String logId;
        private final String deviceId;

        StatusSortModel(String iStatus, String iDateTime, String iLogId, String iDeviceId){
            status = iStatus;
            dateTime = iDateTime;
            logId = iLogId;
            deviceId = iDeviceId;
        }

        public String getStatus() {
            return status;
        }

        public String getDateTime() {
            return dateTime;
        }

        public String getLogId() {
            return logId;
        }

        public String getDeviceId() { return deviceId; }
    }
}
