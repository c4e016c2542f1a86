/*
 * Builds method-and-params requests for a remote hours-of-service and fleet server, posts them,
 * and returns each raw response string to the caller. Every public request method fills a
 * RequestModel with a method name and a params map, serializes it with the shared Gson instance,
 * and passes the text to GeoTabPost with the server URL held in mApiServer. Two pieces of state
 * are shared by all calls: the URL and the credentials object mRequestSession. getInstance starts
 * with the default server and no session, and setRequestSession or setRequestServerPath fill them
 * in later. Many data methods throw JustThrowable while no session is stored, but authenticate
 * needs none. Timestamps sent in search filters come from one UTC formatter.
 */
package com.vellaria.transflonowplus.eld.geotab.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.vellaria.transflonowplus.eld.geotab.api.methods.GeoTabPost;
import com.vellaria.transflonowplus.eld.geotab.model.DutyStatusLog;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.model.RequestModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Instances are not shared: getInstance returns a new object on each call, so a session or server
 * set on one instance does not reach another.
 */
public class GeotabApi {
    private static final String TAG = GeotabApi.class.getSimpleName();

    /***
     * Geotab API constants
     */
    public static final String API_URL = "https://<path>/apiv1";

    /**
     * This host is substituted for "<path>" whenever the given server path is null or empty. That
     * includes getInstance, which passes null.
     */
    public static final String API_DEFAULT_PATH = "my.eld.example";

    public static final String API_METHOD_AUTHENTICATE = "Authenticate";

    public static final String API_PARAM_PATH = "path";
    public static final String API_PARAM_DEVICE = "device";
    public static final String API_PARAM_RESULTS_LIMIT = "resultsLimit";
    public static final String API_PARAM_CALLS = "calls";
    public static final String API_PARAM_DATABASE = "database";
    public static final String API_PARAM_USERNAME = "userName";
    public static final String API_PARAM_PASSWORD = "password";
    public static final String API_PARAM_CURRENT_SERVER = "ThisServer";
    public static final String API_METHOD_MULTICALLS = "ExecuteMultiCall";
    public static final String API_PARAM_CREDENTIALS = "credentials";
    public static final String API_PARAM_DEVICE_SEARCH = "deviceSearch";
    public static final String API_PARAM_USER_SEARCH = "userSearch";
    public static final String API_METHOD_GET = "Get";
    public static final String API_METHOD_ADD = "Add";
    public static final String API_METHOD_SET = "Set";
    public static final String API_ANNOTATIONS = "annotations";
    public static final String API_PARAM_COMMENT = "comment";
    public static final String API_PARAM_DRIVER = "driver";
    public static final String API_PARAM_ID = "id";
    public static final String API_PARAM_DATETIME = "dateTime";
    public static final String API_PARAM_DATA = "data";
    public static final String API_VALUE_DIAGNOSTIC_ODOMETER_ADJUST = "DiagnosticOdometerAdjustmentId";
    public static final String API_PARAM_DIAGNOSTIC = "diagnostic";
    public static final String API_PARAM_TYPE = "type";
    public static final String API_PARAM_STATUS = "status";
    public static final String API_PARAM_STATUSES = "statuses";
    public static final String API_PARAM_TYPE_NAME = "typeName";
    public static final String API_PARAM_FROM_DATE = "fromDate";
    public static final String API_PARAM_SEARCH = "search";
    public static final String API_PARAM_INCLUDE_BOUNDARY = "includeBoundaryLogs";
    public static final String API_PARAM_INCLUDE_OVERLAPPED_CHANGES = "includeOverlappedChanges";
    public static final String API_PARAM_ENTITY = "entity";
    public static final String API_PARAM_LICENSE_PLATE = "licensePlate";
    public static final String API_PARAM_LOCATION = "location";
    public static final String API_PARAM_X = "x";
    public static final String API_PARAM_Y = "y";
    public static final String API_PARAM_SERIAL_NUMBER = "serialNumber";
    public static final String API_PARAM_CODRIVERS = "coDrivers";
    public static final String API_PARAM_LATITUDE = "latitude";
    public static final String API_PARAM_LONGITUDE = "longitude";
    public static final String API_PARAM_SPEED = "speed";
    public static final String API_PARAM_IS_DRIVING="isDriving";
    private static final String API_METHOD_SYSTEM_TIME = "GetSystemTimeUtc";
    public static final String API_PARAM_ERROR = "error";
    public static final String API_PARAM_RESULT = "result";
    public static final String API_PARAM_AVAILABILITY = "availabilities";
    public static final String API_PARAM_CURRENT_STATE_DURATION = "currentStateDuration";
    public static final String API_PARAM_ERRORS = "errors";
    public static final String API_PARAM_NAME = "name";
    public static final String API_ENTITY_USER = "User";
    public static final String API_ENTITY_DEVICE = "Device";
    public static final String API_ENTITY_DRIVER_CHANGE = "DriverChange";
    public static final String API_ENTITY_DUTY_STATUS_LOG = "DutyStatusLog";
    public static final String API_PARAM_INVALID_USER_EXCEPTION = "InvalidUserException";
    public static final String API_ENTITY_DUTY_STATUS_VIOLATIONS = "DutyStatusViolation";
    public static final String API_ENTITY_DUTY_STATUS_AVAILABILITY = "DutyStatusAvailability";
    public static final String API_ENTITY_STATUS_DATA = "StatusData";
    public static final String API_ENTITY_DEVICE_STATUS_INFO = "DeviceStatusInfo";

    /**
     * One Gson instance serializes every request body and the debug log payloads.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final Gson mGson = new Gson();
    /**
     * Sent as the "credentials" param and null until setRequestSession is called; the guarded
     * methods throw while it is null. Methods that take a session argument send that argument
     * instead when it is non-null.
     */
    private ELDSessionData mRequestSession;
    /**
     * Full endpoint URL. buildApiUrl assigns it on every path, so it is set from construction
     * onward.
     */
    private String mApiServer;
    /**
     * Formats every date placed in search filters and in sendDriverDutyLog. It is pinned to UTC
     * and Locale.US so the digits and the "+0000" offset do not depend on device settings.
     */
    private final SimpleDateFormat mDateInstance;

    private RequestModel userViolationCall;

    /**
     * Stores the session and rebuilds the URL from its path only when that path is non-empty; an
     * empty path keeps the current URL rather than resetting it to the default. requestSession
     * must not be null, because getPath is called on it. Returns this for chaining.
     */
    public GeotabApi setRequestSession(ELDSessionData requestSession) {
        this.mRequestSession = requestSession;
        if(!TextUtils.isEmpty(requestSession.getPath())) {
            buildApiUrl(mRequestSession.getPath());
        }
        return this;
    }

    /**
     * Rebuilds the URL from serverPath, where null or empty falls back to the default host.
     * Returns this so it can be chained with setRequestSession.
     */
    public GeotabApi setRequestServerPath(String serverPath) {
        buildApiUrl(serverPath);
        return this;
    }


    /**
     * Creates api url
     * @param apiPath server path
     */
    private void buildApiUrl(String apiPath){
        if(TextUtils.isEmpty(apiPath)){ //if path is empty then use default path
            mApiServer = API_URL.replace("<path>", API_DEFAULT_PATH);
        } else {
            mApiServer = API_URL.replace("<path>", apiPath);
        }

    }

    /***
     * Plain API constructor
     * @param apiServer server path
     */
    private GeotabApi(String apiServer, ELDSessionData session) {
        // The constructor is private; callers go through getInstance, which passes null for both
        // arguments.
        mRequestSession = session;
        buildApiUrl(apiServer);
        mDateInstance = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                Locale.US);
        // Without this the formatter would use the device time zone, and the same instant would be
        // sent with a different hour and offset.
        mDateInstance.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Asks the server for its current UTC time using the stored session, and throws before any
     * network call when no session is set.
     */
    public String getSystemTime(Context context) throws JustThrowable {
        if (mRequestSession == null ) {
            throw new JustThrowable("Must have a session ID");
        }

        RequestModel model = new RequestModel();
        model.setMethod(API_METHOD_SYSTEM_TIME);
        model.getParams().put(API_PARAM_CREDENTIALS, mRequestSession);

        // Whatever perform returns is handed back unparsed; this class reads none of the
        // responses.
        GeoTabPost post = new GeoTabPost(mApiServer, mGson.toJson(model));
        return post.perform(context);
    }



    /**
     * Perform authenticateUser user function
     * @return authentication response json
     */
    public String authenticate(Context context, String userName, String password, String database) throws JustThrowable {
        // Needs no session: user name, password and database go directly into params, so it works
        // on a fresh instance. The response is only returned, and nothing here stores a session
        // from it.
        RequestModel model = new RequestModel();
        model.setMethod(API_METHOD_AUTHENTICATE);
        model.getParams().put(API_PARAM_PASSWORD, password);
        model.getParams().put(API_PARAM_USERNAME, userName);
        model.getParams().put(API_PARAM_DATABASE, database);

        GeoTabPost post = new GeoTabPost(mApiServer, mGson.toJson(model));
        return post.perform(context);
    }

    /**
     * Perform user get by username function
     * @return user info
     */
    public String getUser(Context context) throws JustThrowable {
        if (mRequestSession == null) {
            throw new JustThrowable("You should call authenticateUser first");
        }
        RequestModel model = new RequestModel();
        model.setMethod(API_METHOD_GET);
        model.getParams().put(API_PARAM_TYPE_NAME, API_ENTITY_USER);
        // Credentials here are always the stored session; this method takes no override argument.
        model.getParams().put(API_PARAM_CREDENTIALS, mRequestSession);
        Map<String, String> searchParam = new HashMap<>();
        // The search key is the user name held in the session, not a parameter, so the lookup
        // targets the account the session belongs to.
        searchParam.put(API_PARAM_NAME, mRequestSession.getUserName());
        model.getParams().put(API_PARAM_SEARCH, searchParam);

        GeoTabPost post = new GeoTabPost(mApiServer, mGson.toJson(model));
        return post.perform(context);
    }

    public String getUserById(Context context, String id) throws JustThrowable {
        if (mRequestSession == null) {
            throw new JustThrowable("You should call authenticateUser first");
        }
        RequestModel model = new RequestModel();
        model.setMethod(API_METHOD_GET);
        model.getParams().put(API_PARAM_TYPE_NAME, API_ENTITY_USER);
        model.getParams().put(API_PARAM_CREDENTIALS, mRequestSession);
        Map<String, String> searchParam = new HashMap<>();
        // Same query as getUser, but keyed on the given id instead of the session's user name.
        searchParam.put(API_PARAM_ID, id);
        model.getParams().put(API_PARAM_SEARCH, searchParam);

        GeoTabPost post = new GeoTabPost(mApiServer, mGson.toJson(model));
        return post.perform(context);
    }

    /**
     * Perform getting driver status changes
     * @param driverId user driver id
     * @param session session object where will get credentials for request
     * @return driver status changes json
     */
    public String getDriverStatusChanges(Context context, String driverId, ELDSessionData session) throws JustThrowable {
        if (mRequestSession == null) {
            throw new JustThrowable("You should call authenticateUser first");
        }

        RequestModel model = new RequestModel();
        model.setMethod(API_METHOD_GET);
        model.getParams().put(API_PARAM_TYPE_NAME, API_ENTITY_DRIVER_CHANGE);
        // A non-null session argument overrides the stored one for this call only. The stored
        // session must still be set, because the check above runs first.
        if(session != null) {
            model.getParams().put(API_PARAM_CREDENTIALS, session);
        } else {
            model.getParams().put(API_PARAM_CREDENTIALS, mRequestSession);
        }

        Map<String, String> idSearchParam = new HashMap<>(); // {"id": "driverId"}
        idSearchParam.put(API_PARAM_ID, driverId);
        Map<String, Object> searchParam = new HashMap<>(); // {"userSearch": {"id": "driverId"}, "fromDate": "formattedDate", ...}
        searchParam.put(API_PARAM_USER_SEARCH, idSearchParam);
        Date now = Calendar.getInstance().getTime();
        // fromDate is the current moment, formatted in UTC by mDateInstance;
        // includeOverlappedChanges is sent as true.
        searchParam.put(API_PARAM_FROM_DATE, mDateInstance.format(now));
        searchParam.put(API_PARAM_INCLUDE_OVERLAPPED_CHANGES, true);
        model.getParams().put(API_PARAM_SEARCH, searchParam);

        Log.d(TAG, "driverStatusChange search json = " + mGson.toJson(searchParam));
        GeoTabPost post = new GeoTabPost(mApiServer, mGson.toJson(model));
        return post.perform(context);
    }

    /**
     * Adds a StatusData record under the odometer-adjustment diagnostic for deviceId. Its data
     * value is accumulatedMiles, and an annotation with the comment "ELB Odometer" names driverId.
     */
    public String addOdometerReading(Context context, String deviceId, double accumulatedMiles,
                                     String driverId, String registrationTimestamp,
                                     ELDSessionData session) throws JustThrowable {
        if (mRequestSession == null) {
            throw new JustThrowable("You should call authenticateUser first");
        }

        RequestModel model = new RequestModel();
        model.setMethod(API_METHOD_ADD);
        model.getParams().put(API_PARAM_TYPE_NAME, API_ENTITY_STATUS_DATA);
        if(session != null) {
            model.getParams().put(API_PARAM_CREDENTIALS, session);
        } else {
            model.getParams().put(API_PARAM_CREDENTIALS, mRequestSession);
        }

        //shift the timestamp back by one second
        try {
            // The recorded time is one second before registrationTimestamp, so a reading stamped
            // 10:00:00 is sent as 09:59:59. If parsing fails, the exception is only printed and
            // the unmodified string is sent for both the entity and the annotation.
            registrationTimestamp = TimeUtils.getDateTimeFromString(registrationTimestamp)
                    .minusSeconds(1).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //build StatusData entity
        Map<String, String> param = new HashMap<>();
        // Device reference in the form {"id": deviceId}.
        param.put(API_PARAM_ID, deviceId);

        Map<String, String> diagnostic = new HashMap<>();
        // The diagnostic is referenced by the fixed id constant, not by a value the caller passes.
        diagnostic.put(API_PARAM_ID, API_VALUE_DIAGNOSTIC_ODOMETER_ADJUST);

        Map<String, Object> entity = new HashMap<>();
        entity.put(API_PARAM_DATA, accumulatedMiles);
        entity.put(API_PARAM_DATETIME, registrationTimestamp);
        entity.put(API_PARAM_DEVICE, param);
        entity.put(API_PARAM_DIAGNOSTIC, diagnostic);

        // Here annotations is a single object placed straight into the entity, while
        // setLocationToLog wraps its annotation in a one-element list.
        Map<String, Object> annotations = new HashMap<>();
        annotations.put(API_PARAM_COMMENT, "ELB Odometer");
        annotations.put(API_PARAM_DATETIME, registrationTimestamp);

        Map<String, String> driver = new HashMap<>();
        driver.put(API_PARAM_ID, driverId);
        annotations.put(API_PARAM_DRIVER, driver);
        entity.put(API_ANNOTATIONS, annotations);

        model.getParams().put(API_PARAM_ENTITY, entity);

        Log.d(TAG, "addOdometerReading entity json = " + mGson.toJson(entity));
        GeoTabPost post = new GeoTabPost(mApiServer, mGson.toJson(model));
        return post.perform(context);
    }

    /**
     * Updates an existing DutyStatusLog identified by dutyLogId. It sets a location and an
     * annotation whose comment repeats the coordinates, e.g. "ELB Location (45.5, -73.6)".
     */
    public String setLocationToLog(Context context, String latitude, String longitude,
                                   String dutyLogId, String dateTime, ELDSessionData session)
            throws JustThrowable {
        if (mRequestSession == null) {
            throw new JustThrowable("You should call authenticateUser first");
        }


        RequestModel model = new RequestModel();
        model.setMethod(API_METHOD_SET);
        model.getParams().put(API_PARAM_TYPE_NAME, API_ENTITY_DUTY_STATUS_LOG);
        if(session != null) {
            model.getParams().put(API_PARAM_CREDENTIALS, session);
        } else {
            model.getParams().put(API_PARAM_CREDENTIALS, mRequestSession);
        }

        Map<String, Object> entity = new HashMap<>();
        Map<String, Object> annotations = new HashMap<>();
        annotations.put(API_PARAM_COMMENT, "ELB Location (" + latitude + ", " + longitude +")");
        annotations.put(API_PARAM_DATETIME, dateTime);

        Map<String, String> driver = new HashMap<>();
        // The annotation's driver always comes from the stored session, even when a session
        // argument supplies the credentials.
        driver.put(API_PARAM_ID, mRequestSession.getDriverId());
        annotations.put(API_PARAM_DRIVER, driver);
        entity.put(API_ANNOTATIONS, Collections.singletonList(annotations));
        entity.put(API_PARAM_ID, dutyLogId);

        Map<String, String> coords = new HashMap<>();
        // Longitude goes to x and latitude to y, and both stay strings as given. Example: latitude
        // "45.5" and longitude "-73.6" give {"x":"-73.6","y":"45.5"}.
        coords.put(API_PARAM_X, longitude);
        coords.put(API_PARAM_Y, latitude);
        // The coordinates sit one level down, so the serialized shape is
        // entity.location.location.{x,y}.
        Map<String, Object> locationWrapper = new HashMap<>();
        locationWrapper.put(API_PARAM_LOCATION, coords);
        entity.put(API_PARAM_LOCATION, locationWrapper);

        model.getParams().put(API_PARAM_ENTITY, entity);

        Log.d(TAG, "setLocationToLog entity json = " + mGson.toJson(entity));
        GeoTabPost post = new GeoTabPost(mApiServer, mGson.toJson(model));
        return post.perform(context);
    }

    /**
     * Queries DriverChange by device rather than by driver, using only the stored session.
     * registrationTimestamp goes into fromDate unchanged, so the caller supplies it already in the
     * form the server expects.
     */
    public String getDeviceStatusChanges(Context context, String deviceId,
                                         String registrationTimestamp) throws JustThrowable {
        if (mRequestSession == null) {
            throw new JustThrowable("You should call authenticateUser first");
        }
        RequestModel model = new RequestModel();
        model.setMethod(API_METHOD_GET);
        model.getParams().put(API_PARAM_TYPE_NAME, API_ENTITY_DRIVER_CHANGE);
        model.getParams().put(API_PARAM_CREDENTIALS, mRequestSession);

        Map<String, String> idSearchParam = new HashMap<>(); // {"id": "deviceId"}
        idSearchParam.put(API_PARAM_ID, deviceId);
        Map<String, Object> searchParam = new HashMap<>();
        searchParam.put(API_PARAM_DEVICE_SEARCH, idSearchParam);
        searchParam.put(API_PARAM_FROM_DATE, registrationTimestamp);
        searchParam.put(API_PARAM_INCLUDE_OVERLAPPED_CHANGES, true);
        model.getParams().put(API_PARAM_SEARCH, searchParam);

        GeoTabPost post = new GeoTabPost(mApiServer, mGson.toJson(model));
        return post.perform(context);
    }

    /**
     * Used to get first login status
     * @param context context
     * @param driverId driver id
     * @param session session data where will get all credentials to pass to RPC method
     * @return logged status json
     * @throws JustThrowable
     */
    public String getLoginDutyStatus(Context context, String driverId, ELDSessionData session)
            throws JustThrowable {

        if (mRequestSession == null) {
            throw new JustThrowable("You should call authenticateUser first");
        }

        RequestModel model = new RequestModel();
        model.setMethod(API_METHOD_GET);
        model.getParams().put(API_PARAM_TYPE_NAME, API_ENTITY_DUTY_STATUS_LOG);
        if(session != null) {
            model.getParams().put(API_PARAM_CREDENTIALS, session);
        } else {
            model.getParams().put(API_PARAM_CREDENTIALS, mRequestSession);
        }

        Map<String, String> idSearchParam = new HashMap<>(); // {"id": "driverId"}
        idSearchParam.put(API_PARAM_ID, driverId);
        Map<String, Object> searchParam = new HashMap<>(); // {"userSearch": {"id": "driverId"},
        // "fromDate": "formattedDate", ...}
        searchParam.put(API_PARAM_USER_SEARCH, idSearchParam);


        // Calendar.add moves the date forward one calendar day, rolling over month and year ends.
        // The resulting moment is formatted in UTC as fromDate.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, 1);
        Date now = date.getTime();
        searchParam.put(API_PARAM_FROM_DATE, mDateInstance.format(now));
        //search param required for search including boundary logs
        searchParam.put(API_PARAM_INCLUDE_BOUNDARY, true);

        // Only logs with the status "Login" are requested.
        List<String> list = Collections.singletonList("Login");
        searchParam.put(API_PARAM_STATUSES, list);
        model.getParams().put(API_PARAM_SEARCH, searchParam);

        Log.d(TAG, "login status search json = " + mGson.toJson(searchParam));
        GeoTabPost post = new GeoTabPost(mApiServer, mGson.toJson(model));
        return post.perform(context);
    }

    /**
     * Used to get last driver status to perform duty status request
     * @param context Application context
     * @param driverId driverId
     * @param session session data object where will get all credentials for passing to RPC call
     * @return driver status changes json
     * @throws JustThrowable
     */
    public String getLastDutyStatus(Context context, String driverId, ELDSessionData session)
            throws JustThrowable {

        if (mRequestSession == null) {
            throw new JustThrowable("You should call authenticateUser first");
        }

        RequestModel model = new RequestModel();
        model.setMethod(API_METHOD_GET);
        model.getParams().put(API_PARAM_TYPE_NAME, API_ENTITY_DUTY_STATUS_LOG);

        if(session != null) {
            model.getParams().put(API_PARAM_CREDENTIALS, session);
        } else {
            model.getParams().put(API_PARAM_CREDENTIALS, mRequestSession);
        }


        Map<String, String> idSearchParam = new HashMap<>(); // {"id": "driverId"}
        idSearchParam.put(API_PARAM_ID, driverId);
        Map<String, Object> searchParam = new HashMap<>(); // {"userSearch": {"id": "driverId"},
        // "fromDate": "formattedDate", ...}
        searchParam.put(API_PARAM_USER_SEARCH, idSearchParam);

        // 86400000 ms is 24 × 60 × 60 × 1000, exactly 24 hours. getLoginDutyStatus instead adds
        // one calendar day, which can be 23 or 25 hours across a daylight-saving change in the
        // local zone.
        long currentTime = System.currentTimeMillis();
        long to = currentTime + 86400000L; // one day ahead
        Date date = new Date(to);

        searchParam.put(API_PARAM_FROM_DATE, mDateInstance.format(date));
        //search param required for search including boundary logs
        searchParam.put(API_PARAM_INCLUDE_BOUNDARY, true);

        // The filter lists seven duty statuses and leaves out "Login", so this search and
        // getLoginDutyStatus ask for different statuses.
        List<String> statuses = Arrays.asList("ON", "OFF", "D", "SB", "PC", "YM", "WT");
        searchParam.put(API_PARAM_STATUSES, statuses);
        model.getParams().put(API_PARAM_SEARCH, searchParam);

        Log.d(TAG, "prev status search json = " + mGson.toJson(searchParam));
        GeoTabPost post = new GeoTabPost(mApiServer, mGson.toJson(model));
        return post.perform(context);
    }

    /**
     * Sends with the stored session only and does not check it first. statusModel is modified: its
     * dateTime is overwritten with the UTC-formatted dateTime before serialization, so the
     * caller's object keeps the new value.
     */
    public String sendDriverDutyLog(Context context, DutyStatusLog statusModel, Date dateTime)
            throws JustThrowable {

        RequestModel model = new RequestModel();

        statusModel.setDateTime(mDateInstance.format(dateTime));
        //perform request to the server
        model.setMethod(API_METHOD_ADD);
        model.getParams().put(API_PARAM_TYPE_NAME, API_ENTITY_DUTY_STATUS_LOG);
        model.getParams().put(API_PARAM_CREDENTIALS, mRequestSession);
        // The whole DutyStatusLog object is the entity, serialized from its fields by Gson.
        model.getParams().put(API_PARAM_ENTITY, statusModel);
        GeoTabPost post = new GeoTabPost(mApiServer, mGson.toJson(model));
        return post.perform(context);
    }

    public String getDeviceStatusInfo(Context context, String deviceId) throws JustThrowable {
        RequestModel model = new RequestModel();
        model.setMethod(API_METHOD_GET);
        model.getParams().put(API_PARAM_TYPE_NAME, API_ENTITY_DEVICE_STATUS_INFO);
        model.getParams().put(API_PARAM_CREDENTIALS, mRequestSession);
        // resultsLimit 1 sits beside the search at the top level of params, so at most one
        // DeviceStatusInfo entry for deviceId is asked for.
        model.getParams().put(API_PARAM_RESULTS_LIMIT , 1);

        Map<String, String> idSearchParam = new HashMap<>();
        idSearchParam.put(API_PARAM_ID, deviceId);
        Map<String, Object> searchParam = new HashMap<>();
        searchParam.put(API_PARAM_DEVICE_SEARCH, idSearchParam);
        model.getParams().put(API_PARAM_SEARCH, searchParam);

        GeoTabPost post = new GeoTabPost(mApiServer, mGson.toJson(model));
        return post.perform(context);
    }

    public String getDevice(Context context, String deviceId, ELDSessionData session)
            throws JustThrowable {
        RequestModel model = new RequestModel();
        model.setMethod(API_METHOD_GET);
        model.getParams().put(API_PARAM_TYPE_NAME, API_ENTITY_DEVICE);
        if(session != null) {
            model.getParams().put(API_PARAM_CREDENTIALS, session);
        } else {
            model.getParams().put(API_PARAM_CREDENTIALS, mRequestSession);
        }

        model.getParams().put(API_PARAM_RESULTS_LIMIT , 1);
        Map<String, String> idSearchParam = new HashMap<>();
        idSearchParam.put(API_PARAM_ID, deviceId);
        // Unlike the other device queries, the search here is the id map itself, {"id": deviceId},
        // not wrapped in deviceSearch.
        model.getParams().put(API_PARAM_SEARCH, idSearchParam);

        Log.d(TAG, "Device search json = " + mGson.toJson(idSearchParam));
        GeoTabPost post = new GeoTabPost(mApiServer, mGson.toJson(model));
        return post.perform(context);
    }

    /**
     * Bundles two Get calls into one ExecuteMultiCall request. The inner calls carry no
     * credentials of their own; only the outer request does, using session when non-null and
     * otherwise the stored one.
     */
    public String getUserStatusAvailability(Context context, String driverId, ELDSessionData session)
            throws JustThrowable {
        //calls array for calls to be made
        RequestModel model = new RequestModel();
        model.setMethod(API_METHOD_MULTICALLS);
        List<RequestModel> calls = new ArrayList<>();
        // The list order is fixed: the availability call first, then the violation call.
        calls.add(getUserAvailabilityCall(driverId));
        calls.add(getUserViolationCall(driverId));

        if(session != null) {
            model.getParams().put(API_PARAM_CREDENTIALS, session);
        } else {
            model.getParams().put(API_PARAM_CREDENTIALS, mRequestSession);
        }

        model.getParams().put(API_PARAM_CALLS, calls);

        GeoTabPost post = new GeoTabPost(mApiServer, mGson.toJson(model));
        return post.perform(context);
    }



    /**
     * Returns a new instance pointed at the default host with no session. A session must be set
     * before using the methods that check for one.
     */
    public static GeotabApi getInstance() {
        return new GeotabApi(null, null);
    }

    /**
     * Builds the inner DutyStatusAvailability Get call for one driver, with no date filter and no
     * credentials of its own.
     */
    private RequestModel getUserAvailabilityCall(String driverId){
        RequestModel model = new RequestModel();
        model.setMethod(API_METHOD_GET);
        model.getParams().put(API_PARAM_TYPE_NAME, API_ENTITY_DUTY_STATUS_AVAILABILITY);

        Map<String, String> idSearchMap = new HashMap<>();
        idSearchMap.put(API_PARAM_ID, driverId);

        Map<String, Object> searchMap = new HashMap<>();
        searchMap.put(API_PARAM_USER_SEARCH, idSearchMap);

        model.getParams().put(API_PARAM_SEARCH, searchMap);
        return model;
    }

    /**
     * Builds the inner DutyStatusViolation Get call for one driver, with no credentials of its
     * own; the enclosing multicall supplies them.
     */
    private RequestModel getUserViolationCall(String driverId){
        //call to get DutyStatusViolation RPC
        RequestModel model = new RequestModel();
        model.setMethod(API_METHOD_GET);
        model.getParams().put(API_PARAM_TYPE_NAME, API_ENTITY_DUTY_STATUS_VIOLATIONS);

        Map<String, String> idSearchMap = new HashMap<>();
        idSearchMap.put(API_PARAM_ID, driverId);

        Map<String, Object> searchMap = new HashMap<>();
        searchMap.put(API_PARAM_USER_SEARCH, idSearchMap);

        Calendar datePeriod = Calendar.getInstance();
        // fromDate is five calendar days before now, formatted in UTC.
        datePeriod.add(Calendar.DATE, -5);
        Date now = datePeriod.getTime();
        searchMap.put(API_PARAM_FROM_DATE, mDateInstance.format(now));
        model.getParams().put(API_PARAM_SEARCH, searchMap);
        return model;
    }
}
