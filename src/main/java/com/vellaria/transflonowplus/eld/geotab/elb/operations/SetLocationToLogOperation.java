package com.vellaria.transflonowplus.eld.geotab.elb.operations;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.elb.models.SortableLogModel;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;

import org.json.JSONObject;

/**
 * A single operation task to set location on geotab api log.
 */
public class SetLocationToLogOperation extends ELBOperation<String> {

    private final String mLogId;
    private final String mCurrentLogDT;

    /**
     * Create an operation that sets the last known location on a Geotab log.
     * @param context A reference to the application context.
     * @param logId LogId to post on logs.
     * @param currentLog Most recent log data so we can access the datetime value.
     */
    public SetLocationToLogOperation(Context context, String logId,
                                     SortableLogModel currentLog){
        super(context, "cloud_only");
        mLogId = logId;
        // currentLog must not be null. Only its dateTime is kept; the log id comes from the logId
        // parameter.
        mCurrentLogDT = currentLog.getDateTime();
    }

    @Override
    protected String doWork() throws JustThrowable {
        ELDSessionData session = getSession();
        if (session == null) {
            // A missing or expired session is reported as 401 rather than as null.
            throw new JustThrowable(ErrorsFabric.UNAUTHORIZED_ERROR_CODE);
        }
        mGeotabApi.setRequestSession(session);

        //fail if we don't have a driver id
        String driverId = session.getDriverId();
        // The location call itself does not take the driver id, but an empty one still stops the
        // operation.
        if (TextUtils.isEmpty(driverId)) {
            return null;
        }

        try {
            //get location from device
            Location location = Chest.getLastKnowLocation();
            //ensure we got a real coordinate
            if (location == null) {
                return null;
            }
            String longitude = Double.toString(location.getLongitude());
            String latitude = Double.toString(location.getLatitude());

            String setLocationResponse = mGeotabApi.setLocationToLog(mContext, latitude, longitude,
                    mLogId, mCurrentLogDT, null);

            //ensure we received a valid response from geotab api
            if (TextUtils.isEmpty(setLocationResponse)) {
                return null;
            }

            JSONObject setLocationJSON = new JSONObject(setLocationResponse);

            //allow one attempt to update the session password
            if (setLocationJSON.has(ERROR_TAG)) {
                if (setLocationJSON
                        .getJSONObject(ERROR_TAG)
                        .getJSONObject(DATA_TAG)
                        .getString(TYPE_TAG)
                        .toLowerCase()
                        .equals(INVALID_USER_EXCEPTION_TAG)) {

                    // One retry, made with the password reloaded from Chest and the session id
                    // cleared.
                    session.setPassword(Chest.getString(Chest.RegistrationInfo.GT_PASSWORD));
                    session.setSessionId(null);

                    setLocationResponse = mGeotabApi.setLocationToLog(mContext, latitude, longitude,
                                    mLogId, mCurrentLogDT, session);
                }
            }

            // This parses either the first response or the retry response. An empty retry response
            // throws and ends with null.
            JSONObject setLocationData = new JSONObject(setLocationResponse);

            //fail on any type of geotab error
            if (setLocationData.has("error")) {
                return null;
            }

            // A fixed marker string; the response body itself is not returned.
            return "success";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected String getPersisted() {
        return null;
    }

    @Override
    protected void updatePersisted(String done) {
    }
}
