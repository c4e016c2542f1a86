/*
 * Looks up a Geotab device by its id and returns its serial number, using the session cached by
 * the base class. doWork loads the session and throws an unauthorized error when none is cached,
 * then calls the API once without an explicit session. If the reply reports an invalid user, it
 * reloads the stored password, clears the session id and retries once with that session. The
 * result is the first entry's serialNumber. An empty reply or an empty result array gives an empty
 * string, while a missing driver id, a missing serialNumber or any parse failure gives null.
 */
package com.vellaria.transflonowplus.eld.geotab.elb.operations;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetDeviceOperation extends ELBOperation<String> {

    private static final String TAG = "GetDeviceOperation";

    private final String deviceId;

    /**
     * Create an operation that looks up the serial number of a Geotab device.
     *
     * @param context A Reference to the global application context.
     * @param deviceId The id of the device to look up.
     */
    public GetDeviceOperation(Context context, String deviceId) {
        // The "cloud_only" mode goes to the cached-operation base, and this class keeps no local
        // copy because getPersisted and updatePersisted do nothing.
        super(context, "cloud_only");
        this.deviceId = deviceId;
    }

    @Override
    protected String doWork() throws JustThrowable {
        ELDSessionData session = getSession();
        if (session == null) {
            throw new JustThrowable(ErrorsFabric.UNAUTHORIZED_ERROR_CODE);
        }
        mGeotabApi.setRequestSession(session);

        //fail if we don't have a driver id
        String driverId = session.getDriverId();
        // The device call does not send the driver id, but a session without one still returns
        // null before any request is made.
        if (TextUtils.isEmpty(driverId)) {
            return null;
        }

        try {
            Log.d(TAG, "deviceId: " + deviceId);

            String getDeviceResponse = mGeotabApi.getDevice(mContext, deviceId, null);
            Log.d(TAG, "serial response: " + getDeviceResponse);

            //ensure there is a valid response object
            if (TextUtils.isEmpty(getDeviceResponse)) {
                return "";
            }

            JSONObject getDeviceJSON = new JSONObject(getDeviceResponse);

            //allow one attempt to update the session password
            if (getDeviceJSON.has("error")) {
                // Only the invalid-user type triggers the retry. Any other error leaves no result
                // array, so the result lookup below throws and null is returned.
                if (getDeviceJSON
                        .getJSONObject("error")
                        .getJSONObject("data")
                        .getString("type")
                        .toLowerCase()
                        .equals(INVALID_USER_EXCEPTION_TAG)) {

                    session.setPassword(Chest.getString(Chest.RegistrationInfo.GT_PASSWORD));
                    session.setSessionId(null);
                    // An empty reply to the retry makes the JSON parse throw, and the method then
                    // returns null.
                    getDeviceResponse = mGeotabApi.getDevice(mContext, deviceId, session);
                    Log.d(TAG, " failed serial response retry: " + getDeviceResponse);
                    getDeviceJSON = new JSONObject(getDeviceResponse);
                }
            }

            JSONArray getDeviceResult = getDeviceJSON.getJSONArray("result");

            //ensure result array not empty
            if (getDeviceResult.length() <= 0) {
                return "";
            }

            // Only the first device in the result array is read, and any later entries are
            // ignored.
            JSONObject getDeviceResultJSON = getDeviceResult.getJSONObject(0);

            String serialNumber = null;

            //grab serial number
            if (getDeviceResultJSON.has("serialNumber")) {
                serialNumber = getDeviceResultJSON.getString("serialNumber");
            }

            Log.d(TAG, "serialNumber: " + serialNumber);
            return serialNumber;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected String getPersisted() {
        return null;
    }

    @Override
    protected void updatePersisted(String s) {

    }
}
