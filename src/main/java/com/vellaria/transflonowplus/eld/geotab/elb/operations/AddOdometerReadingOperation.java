package com.vellaria.transflonowplus.eld.geotab.elb.operations;

import android.content.Context;
import android.text.TextUtils;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.elb.models.SortableLogModel;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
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
 * A single job task to add odometer reading data to a geotab api log.
 */
public class AddOdometerReadingOperation extends ELBOperation<SortableLogModel> {
    /**
     * Three helpers are declared below this class but are not used by it.
     */
    private static final String TAG = "GEOTAB_ANALYSIS_ADD_ODOMETER";
    private final double mMiles;
    private final String mDeviceId;


    /**
     * Create an operation that adds an odometer reading to the current Geotab log.
     * @param context A reference to the application context.
     * @param deviceId The deviceId of the eld device.
     * @param miles The miles to add.
     */
    public AddOdometerReadingOperation(Context context, String deviceId,
                                       int miles){
        // "cloud_only" is passed unchanged to CachedOperation, like every operation in this
        // package.
        super(context, "cloud_only");
        mDeviceId = deviceId;
        // Whole miles only; the value is converted to meters before it is sent.
        mMiles = miles;
    }

    /**
     * This operation keeps no local copy, so there is never anything persisted to read back.
     */
    @Override
    protected SortableLogModel getPersisted() {
        return null;
    }

    @Override
    protected void updatePersisted(SortableLogModel log) {
    }

    @Override
    protected SortableLogModel doWork() throws JustThrowable {

        // A missing or expired session fails with a 401 throwable, not a null result like the
        // other failures.
        ELDSessionData session = getSession();
        if (session == null) {
            throw new JustThrowable(ErrorsFabric.UNAUTHORIZED_ERROR_CODE);
        }
        mGeotabApi.setRequestSession(session);

        //fail if we don't have a driver id
        String driverId = session.getDriverId();
        if(TextUtils.isEmpty(driverId)){
            return null;
        }

        try {

            String dutyStatusResponse = mGeotabApi.getLastDutyStatus(mContext, driverId, null);

            //fail if we don't get a result back
            if(TextUtils.isEmpty(dutyStatusResponse)){
                return null;
            }

            JSONObject dutyStatusJSON = new JSONObject(dutyStatusResponse);

            boolean retried = false;

            //allow one attempt to update the session password
            if(isInvalidUserError(dutyStatusJSON)){
                // Reload the password from Chest and clear the session id before the second call,
                // which receives this session instead of null. Only one retry is made.
                session.setPassword(Chest.getString(Chest.RegistrationInfo.GT_PASSWORD));
                session.setSessionId(null);
                dutyStatusResponse = mGeotabApi.getLastDutyStatus(mContext, driverId, session);
                retried = true;
                // If the retry comes back empty, this parse throws and the catch below returns
                // null.
                dutyStatusJSON = new JSONObject(dutyStatusResponse);
            }

            // Any response without "result", including a non-user error, ends the operation with
            // null.
            if (!dutyStatusJSON.has("result")) {
                return null;
            }

            Log.d(TAG,"current Log result = " + dutyStatusResponse);

            SortableLogModel currentLog = getCurrentLogInfo(dutyStatusJSON);
            if(currentLog == null) {
                return null;
            }
            //save logid in chest
            Chest.putString("elb_logId", currentLog.getLogId());

            //convert miles to meters
            double meters = mMiles * 1609.34;

            //add reading/log
            String addLogResponse = mGeotabApi.addOdometerReading(mContext, mDeviceId, meters,
                                                                  driverId,
                                                                  currentLog.getDateTime(), null);

            //only work with valid json response...
            if(TextUtils.isEmpty(addLogResponse)){
                return null;
            }

            JSONObject addLogJSON = new JSONObject(addLogResponse);

            //retry add log if session expired
            if(isInvalidUserError(addLogJSON)){
                session.setPassword(Chest.getString(Chest.RegistrationInfo.GT_PASSWORD));
                session.setSessionId(null);
                addLogResponse = mGeotabApi.addOdometerReading(mContext, mDeviceId, meters,
                                                               driverId,
                                                               currentLog.getDateTime(),
                                                               session);

                addLogJSON = new JSONObject(addLogResponse);
            }

            //fail if we get an error from the api
            if(!addLogJSON.has("result")){
                return null;
            }

            return currentLog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Check whether a response reports an invalid user error.
     * @param errorJson The json to evaluate.
     * @return True if an invalid user error was detected, otherwise False.
     */
    private boolean isInvalidUserError(JSONObject errorJson) {
        try {
            if (errorJson.has(ERROR_TAG)) {
                // The type is lowercased before it is compared with the lowercase tag, so the
                // match ignores case. A missing "data" or "type" throws and is treated as false.
                if (errorJson.getJSONObject(ERROR_TAG).getJSONObject(DATA_TAG).getString(TYPE_TAG)
                             .toLowerCase()
                             .equals(INVALID_USER_EXCEPTION_TAG)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Parse str json and extract current log info
     * @param logResponse The str json to parse
     * @return Variable containing current log data or null if there was a failure.
     */
    private SortableLogModel getCurrentLogInfo(JSONObject logResponse){
        try {
            // If "result" is missing or is not an array, this throws and the method returns null.
            // An empty array also returns null.
            JSONArray result = logResponse.getJSONArray("result");
            if(result.length() > 0) {
                List<SortableLogModel> logs = new ArrayList<>();
                for (int i = 0; i < result.length(); i++) {
                    SortableLogModel model = new SortableLogModel(
                            result.getJSONObject(i).optString("dateTime"),
                            result.getJSONObject(i).getString("id"));
                    logs.add(model);
                }
                DateTimeComparator comparator = new DateTimeComparator();
                Collections.sort(logs, comparator);
                // The list is sorted in ascending order, so the last element is the latest log.
                return logs.get(logs.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * An internal DateTimeComparator class.
     */
    private static class DateTimeComparator implements Comparator<SortableLogModel> {

        /**
         * A function to compare two datetime objects from the log response.
         * @param lhs The left side of the compare.
         * @param rhs The right side of the compare.
         * @return Either less than zero, equal to zero, or greater than zero.
         */
        @Override
        public int compare(SortableLogModel lhs, SortableLogModel rhs) {
            String lstr = lhs.getDateTime();
            String rstr = rhs.getDateTime();
            // Entries are ordered by the parsed values, not by string order.
            return TimeUtils.getDateTimeFromString(lstr).compareTo(TimeUtils.getDateTimeFromString(rstr));
        }
    }
}
