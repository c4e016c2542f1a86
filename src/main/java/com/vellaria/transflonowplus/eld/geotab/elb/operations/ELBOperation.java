package com.vellaria.transflonowplus.eld.geotab.elb.operations;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.vellaria.transflonowplus.eld.geotab.api.GeotabApi;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.operations.base.CachedOperation;
import com.vellaria.transflonowplus.util.FileBasedCacheHelper;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ELBOperation<T> extends CachedOperation<T> {
    private static final String TAG = "ELBOperation";
    /**
     * 13 days × 24 hours = 312.
     */
    private static final int SESSION_LIVE_PERIOD = 312;    // 13 days in hours

    protected final GeotabApi mGeotabApi;

    // Key words used by Geotab for messages
    public static final String DATA_TAG = "data";
    public static final String  TYPE_TAG = "type";
    public static final String  ERROR_TAG = "error";
    public static final String  INVALID_USER_EXCEPTION_TAG = "invaliduserexception";

    /**
     * Protected Constructor to be accessed by any implementing classes. This will be where the
     * API controller class will be created.
     * @param context A Reference to the global application context.
     */
    protected ELBOperation(final Context context, final String execution) {
        super(context, execution);
        // Every operation shares the one GeotabApi instance, so setRequestSession affects all of
        // them.
        mGeotabApi = GeotabApi.getInstance();
    }

    /**
     * Get the session token for api calls.
     * @return The session token for api calls.
     */
    protected ELDSessionData getSession() {

        try {
            String sessionJson = FileBasedCacheHelper.getCache(mContext, "geotab", "auth");

            // No cached session file means no session, and the caller then throws 401.
            if(TextUtils.isEmpty(sessionJson)){
                return null;
            }

            JsonHandler<ELDSessionData> sessionJsonHandler = new JsonHandler<>();
            ELDSessionData session = sessionJsonHandler.fromJsonString(sessionJson, ELDSessionData.class);

            if(isExpired(session)){
                //delete session if it is expired
                Log.d(TAG, "getSession: Expired session in file. Removing it");
                // An expired file is deleted, so later calls do not parse it again. A file that
                // fails to parse is logged and kept.
                FileBasedCacheHelper.removeCache(mContext, "geotab", "auth");
                return null;
            }

            return session;
        } catch (Exception e) {
            Log.e(TAG, "getSession: ", e );
        }
        return null;
    }

    /**
     * Save the session token for api calllbacks.
     * @param session The session token for the api calls.
     */
    protected synchronized void saveSession(ELDSessionData session){
        // This locks on the operation instance only, not across operations. Write failures are
        // logged and ignored.
        try {
            JsonHandler<ELDSessionData> sessionJsonHandler = new
                    JsonHandler<>();

            FileBasedCacheHelper.saveCache(mContext, "geotab", "auth",
                    sessionJsonHandler.toJsonString(session));
        } catch (Exception e) {
            Log.e(TAG, "saveSession: ", e);
        }
    }

    /**
     * Validate if the session is still good.
     * @param loginResponse The session data to check.
     * @return True if there is an error in the session data.
     */
    protected boolean checkForSessionError(JSONObject loginResponse){
        if(loginResponse == null){
            return false;
        }
        try {
            // Reads error.errors[0].name. Any missing key or empty array gives false.
            JSONObject error = loginResponse.getJSONObject("error");
            JSONArray errorsArray = error.getJSONArray("errors");

            if (error != null && errorsArray.getJSONObject(0)
                                            .getString("name")
                                            .equals("InvalidUserException")) {
                return true;
            }
        } catch (JSONException e) {
            return false;
        }
        return false;
    }

    /**
     * Check if {@link ELDSessionData} is expired
     *
     * @param sessionModel GeoTab's session model
     * @return true if expired, otherwise false
     */
    public static boolean isExpired(ELDSessionData sessionModel) {
        Log.d(TAG, "isExpired() called with: sessionModel = [" + sessionModel + "]");
        Calendar calendar = Calendar.getInstance();
        // Sessions whose timestamp is older than now minus 312 hours count as expired.
        calendar.add(Calendar.HOUR, SESSION_LIVE_PERIOD * (-1));

        // A null session counts as expired.
        return sessionModel == null || sessionModel.getTimestamp().before(calendar.getTime());
    }
}
