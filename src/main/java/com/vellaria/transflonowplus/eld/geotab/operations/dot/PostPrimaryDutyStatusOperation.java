/*
 * Works out which driver is currently primary on the vehicle and builds the session's co-driver
 * list from that. doWork first resolves the primary driver id in getLastDriverChange and caches it
 * in Chest. That method reads the device's status changes since a stored or login-based start time
 * and takes the newest known driver for that device, falling back to the session driver or the
 * cached id. If the session's own driver is primary, the list is empty. Otherwise each co-driver's
 * availability, duty status, server time offset and user name are fetched through other operations
 * and the Geotab API. The list is set on sessionData and saved through dotStore.
 */
package com.vellaria.transflonowplus.eld.geotab.operations.dot;

import android.content.Context;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.model.CoDriver;
import com.vellaria.transflonowplus.eld.geotab.model.DurationTypeModel;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.model.GeotabUserModel;
import com.vellaria.transflonowplus.eld.geotab.model.GeotabUserResult;
import com.vellaria.transflonowplus.eld.geotab.model.SortableDriverModel;
import com.vellaria.transflonowplus.eld.geotab.model.UserAvailabilityModel;
import com.vellaria.transflonowplus.eld.geotab.model.dutystatus.DutyStatusModel;
import com.vellaria.transflonowplus.eld.geotab.operations.GeotabOperation;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.util.TimeUtils;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTAvailabilityData;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTData;
import com.vellaria.transflonowplus.v2.view.eld.ELDSessionDataUtil;
import com.vellaria.transflonowplus.v3.domain.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostPrimaryDutyStatusOperation extends GeotabOperation<List<CoDriver>> {

    /**
     * Chest key holding the last resolved primary driver id; doWork writes it and
     * getCachedDriverId reads it back as a fallback.
     */
    public static final String KEY_CACHED_DRIVER_ID = "key.cached.driver.id";
    /**
     * Placeholder id that recentDriver gives to entries it does not count; comparisons against it
     * ignore case.
     */
    public static final String UNKNOWN_DRIVER_ID = "UnknownDriverId";
    private final ELDSessionData sessionData;
    private final DutyStatusModel dutyStatusModel;

    public PostPrimaryDutyStatusOperation(Context context, ELDSessionData sessionData,
                                          DutyStatusModel dutyStatusModel) {
        super(context, "cloud_only");
        this.sessionData = sessionData;
        this.dutyStatusModel = dutyStatusModel;
    }

    @Override
    protected List<CoDriver> getPersisted() throws JustThrowable {
        // Nothing is read locally; the result always comes from doWork.
        return null;
    }

    @Override
    protected List<CoDriver> doWork() throws JustThrowable {
        // Does not throw for JustThrowable or JSON errors, because getLastDriverChange turns those
        // into a fallback id.
        String primaryDriverId = getLastDriverChange();
        // The id is cached before any co-driver lookups, so it stays stored even when a later step
        // throws.
        Chest.putString(KEY_CACHED_DRIVER_ID, primaryDriverId);
        List<CoDriver> coDrivers;
        // When the session's own driver is primary, no co-driver requests are made.
        if (sessionData.getDriverId().equals(primaryDriverId)) {
            coDrivers = Collections.emptyList();
        } else {
            // Co-driver ids are taken from the duty status model passed to the constructor, keyed
            // by the primary id.
            List<String> coDriverIds = dutyStatusModel.getCoDriverIds(primaryDriverId);
            coDrivers = getCoDrivers(primaryDriverId, coDriverIds);
        }
        // Reached only when every lookup succeeded; a failure in getCoDrivers throws before this
        // line, so sessionData keeps its previous co-drivers and is not saved.
        sessionData.setCoDrivers(coDrivers);

        dotStore.saveELDSessionData(sessionData);

        return coDrivers;
    }

    @Override
    protected void updatePersisted(List<CoDriver> coDrivers) throws JustThrowable {
        // not used
    }

    /**
     * Builds one CoDriver per id, in the order of coDriverIds, from four lookups: availability,
     * duty status, server time and user info. Any missing or empty piece throws OFFLINE_FAILURE
     * and discards the whole list, so a partial result is never returned.
     */
    private List<CoDriver> getCoDrivers(String primaryDriverId, List<String> coDriverIds) throws JustThrowable {
        List<CoDriver> driverList = new ArrayList<>();

        for (String id : coDriverIds) {
            DOTData data = new DOTData();

            // Get DOT Availability
            UserAvailabilityModel availability = getCoDriverAvailability(sessionData, id);
            // The helper returns null when the underlying operation threw, which is treated as
            // being offline.
            if (availability == null) {
                throw new JustThrowable(ErrorsFabric.OFFLINE_FAILURE);
            }
            for (DurationTypeModel model : availability.getAvailabilities()) {
                DOTAvailabilityData dotAvailabilityData = new DOTAvailabilityData(
                        model.getDurationInSeconds(), model.getType());
                data.getAvailabilityList().add(dotAvailabilityData);
            }

            // Get Duty Status
            DutyStatusModel dutyStatusModel = getCoDriverDutyStatus(sessionData, id);
            if (dutyStatusModel == null) {
                throw new JustThrowable(ErrorsFabric.OFFLINE_FAILURE);
            }
            // A duty status without a status code or a time cannot be mapped, so it is also
            // reported as offline.
            if (StringUtils.isEmpty(dutyStatusModel.getStatus())
                    || StringUtils.isEmpty(dutyStatusModel.getDateTime())) {
                throw new JustThrowable(ErrorsFabric.OFFLINE_FAILURE);
            }
            int eldStatusCode = getELDStatus(dutyStatusModel.getStatus());
            // Integer division truncates to whole seconds, for example 1999 ms becomes 1 s.
            long timestamp = convertTimestampToMillis(dutyStatusModel.getDateTime()) / 1000;


            String serverTimeStamp = null;
            // The server time is requested again for each co-driver; a failure is only printed and
            // leaves the value null for the check below.
            try {
                GetServerTimestampOperation serverTimeOperation = new GetServerTimestampOperation(mContext,
                        sessionData);
                serverTimeStamp = serverTimeOperation.doWork();
            } catch (JustThrowable throwable) {
                throwable.printStackTrace();
            }

            if (StringUtils.isEmpty(serverTimeStamp)) {
                throw new JustThrowable(ErrorsFabric.OFFLINE_FAILURE);
            }
            // Positive when the server is ahead of the device: a server 3500 ms ahead gives 3500 /
            // 1000 = 3, and a device 3500 ms ahead gives -3.
            long serverTimestamp = calcServerAndDeviceTimeDifference(serverTimeStamp) / 1000;

            data.setLoggedOut(false);
            data.setDutyStatus(eldStatusCode);
            // The sync time is stored in milliseconds, unlike the second-based duty timestamp and
            // server offset set around it.
            data.setLastSyncTimestamp(System.currentTimeMillis());
            data.setOffline(false);
            data.setDutyTimestampInSeconds(timestamp);
            data.setServerTimeDiffInSeconds(serverTimestamp);

            // Get User Info
            GeotabUserModel geotabUserModel = getCoDriverUser(id);
            if (geotabUserModel == null) {
                throw new JustThrowable(ErrorsFabric.OFFLINE_FAILURE);
            }

            // The second argument is true only for an entry whose id equals the primary driver id.
            CoDriver coDriver = new CoDriver(id,
                    id.equals(primaryDriverId),
                    geotabUserModel.getName(),
                    availability,
                    data);

            driverList.add(coDriver);
        }

        return driverList;
    }

    /**
     * Maps the status text to an integer code with an exact, case-sensitive match; any text not
     * listed, such as "off", returns 7.
     */
    private int getELDStatus(String status) {
        switch (status) {
            case "OFF":
                return 0;
            case "SB":
                return 2;
            case "D":
                return 3;
            case "ON":
                return 1;
            case "PC":
                return 8;
            case "YM":
                return 9;
            case "WT":
                return 10;
            default:
                return 7;
        }
    }

    private long convertTimestampToMillis(String dateTime) {
        // The pattern ends in a numeric zone offset; withZone changes only the zone and not the
        // instant, so the millis equal the parsed moment. Joda throws IllegalArgumentException for
        // text that does not match, and no method here catches it.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        return formatter.parseDateTime(dateTime).withZone(DateTimeZone.UTC).getMillis();
    }

    private long calcServerAndDeviceTimeDifference(String dateTime) {
        // Server time minus device time in milliseconds, using the same parser as the duty status
        // time.
        return convertTimestampToMillis(dateTime) - System.currentTimeMillis();
    }

    /**
     * Returns null on any failure, including an empty result list, where get(0) throws.
     */
    private GeotabUserModel getCoDriverUser(String id) {
        try {
            JsonHandler<GeotabUserResult> geotabUserResultHandler = new JsonHandler<>();
            String userByIdJson = mGeotabApi.getUserById(mContext, id);

            GeotabUserResult geotabUserResult = geotabUserResultHandler.fromJsonString(userByIdJson, GeotabUserResult.class);
            // Only the first user in the result is used.
            return geotabUserResult.getResult().get(0);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    /**
     * Turns a JustThrowable from the duty status operation into null, which getCoDrivers reports
     * as offline.
     */
    private DutyStatusModel getCoDriverDutyStatus(ELDSessionData sessionData, String id) {
        try {
            GetDOTDutyStatusOperation dotDutyStatusOperation = new GetDOTDutyStatusOperation(
                    mContext, id, sessionData);
            return dotDutyStatusOperation.doWork();
        } catch (JustThrowable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    /**
     * Same null-on-failure contract as getCoDriverDutyStatus, for the availability operation.
     */
    private UserAvailabilityModel getCoDriverAvailability(ELDSessionData sessionData, String id) {
        try {
            GetDOTAvailabilityOperation dotAvailabilityOperation = new GetDOTAvailabilityOperation(
                    mContext, id, sessionData);
            return dotAvailabilityOperation.doWork();
        } catch (JustThrowable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the Primary Driver ID.
     * <p>
     * With no truck attached, or no known device, this is the driver of the session. Otherwise it
     * is the most recent known driver in the device status changes, falling back to the session's
     * driver when only unknown drivers were found, or to the cached driver ID when the request
     * fails or returns nothing.
     *
     * @return The Primary Driver ID
     */

    private String getLastDriverChange() {
        // The session is set before any API call in this method, including the status-change
        // request below.
        mGeotabApi.setRequestSession(sessionData);

        try {
            if (noTruckAttached()) {
                return sessionData.getDriverId();
            }

            String deviceId = getDeviceId();

            if (StringUtils.isEmpty(deviceId)) {
                return sessionData.getDriverId();
            } else {

                // The start time is the later of the stored last driver change and the session's
                // login time (see getFromDate).
                String fromDate = getFromDate(deviceId);
                String driverStatusLogs = mGeotabApi.getDeviceStatusChanges(mContext, deviceId, fromDate);

                // An empty response falls back to the cached id, not to the session driver.
                if (StringUtils.isEmpty(driverStatusLogs)) {
                    return getCachedDriverId();
                }
                JSONObject geotabJsonResult = new JSONObject(driverStatusLogs);
                // A missing "result" array throws JSONException, which also leads to the cached
                // id.
                JSONArray driverStatusLogsResult = geotabJsonResult.getJSONArray("result");
                return lastActiveDriverId(driverStatusLogsResult, deviceId);
            }
        } catch (JustThrowable | JSONException justThrowable) {
            justThrowable.printStackTrace();
            return getCachedDriverId();
        }

    }

    /**
     * Returns the later of two times as a UTC string: the stored last known driver change for this
     * device and the session's first login time, or the session timestamp when there is no first
     * login. With a stored 08:00 and a login at 09:00 the result is 09:00. With a stored 10:00 it
     * stays 10:00.
     */
    private String getFromDate(String deviceId) {
        String fromDate = dotStore.getLastKnownDriverChangeDateTime(deviceId);

        SimpleDateFormat networkTimeStampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        networkTimeStampFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date operationTimeStamp = sessionData.getFirstLoginTimestamp();
        if (operationTimeStamp == null) {
            operationTimeStamp = sessionData.getTimestamp();
        }

        if (fromDate == null) {
            fromDate = networkTimeStampFormat.format(operationTimeStamp);
        } else {

            try {
                Date lastKnownTimestamp = networkTimeStampFormat
                        .parse(fromDate);

                if (lastKnownTimestamp != null && lastKnownTimestamp.before(operationTimeStamp)) {
                    fromDate = networkTimeStampFormat.format(operationTimeStamp);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return fromDate;
    }

    /**
     * Prefers the device id of the last manual log in dotStore. It returns the "NoDeviceId"
     * sentinel when that log shows the primary driver logged out. Without a manual log, it uses
     * the model passed to the constructor.
     */
    private String getDeviceId() {
        String deviceId;
        DutyStatusModel dutyStatusModel = dotStore.getLastKnownManualLog();

        if (dutyStatusModel != null) {
            if (ELDSessionDataUtil.isPrimaryDriverLogout(dutyStatusModel, sessionData)) {
                deviceId = "NoDeviceId";
            } else {
                deviceId = dutyStatusModel.getDeviceId();
            }
        } else {
            deviceId = this.dutyStatusModel.getDeviceId();
        }
        return deviceId;
    }

    private boolean noTruckAttached() {
        // Compares against the sentinel ignoring case; this calls getDeviceId, so
        // getLastDriverChange reads the store twice.
        return "NoDeviceId".equalsIgnoreCase(getDeviceId());
    }

    private String lastActiveDriverId(JSONArray driverStatusLogsResult, String deviceId) throws JSONException {
        String result = recentDriver(driverStatusLogsResult, deviceId);

        // An empty result from recentDriver, meaning the newest entry was not a known driver on
        // this device, falls back to the session driver.
        if (result.isEmpty()) {
            result = sessionData.getDriverId();
        }

        return result;
    }

    private String recentDriver(JSONArray driverStatusLogsResult, String deviceId) throws JSONException {
        List<SortableDriverModel> lastDriverList = new ArrayList<>();
        for (int i = 0; i < driverStatusLogsResult.length(); i++) {
            JSONObject deviceObject = driverStatusLogsResult.getJSONObject(i).getJSONObject("device");
            String deviceIdFound = deviceObject.getString("id");

            String driverId;
            // An entry counts only if its driver is not the unknown placeholder and its device id
            // equals the requested one; entries from other devices are kept but marked unknown.
            boolean newDeviceIdCandidate = !isUnknownDriverId(driverStatusLogsResult, i)
                    && deviceIdFound.equals(deviceId);

            if (newDeviceIdCandidate) {
                driverId = driverStatusLogsResult.getJSONObject(i).getJSONObject("driver").getString("id");
            } else {
                driverId = UNKNOWN_DRIVER_ID;
            }

            lastDriverList.add(new SortableDriverModel(driverStatusLogsResult.getJSONObject(i).optString("dateTime"), driverId));
        }
        // Sorted newest first, so index 0 is the latest change.
        Collections.sort(lastDriverList, new DateTimeComparator());
        // Only the newest entry is checked. Known driver A at 10:00 followed by an unknown entry
        // at 11:00 yields "", not A.
        boolean lastDriverIsKnown = lastDriverList.size() > 0 && !isUnknownDriverId(lastDriverList.get(0));
        if (lastDriverIsKnown) {
            // The saved time becomes the stored start time that getFromDate reads on the next run.
            dotStore.saveLastKnownDriverChangeDateTime(deviceId, lastDriverList.get(0).getDateTime());
            return lastDriverList.get(0).getDriverId();
        }
        return "";
    }

    private boolean isUnknownDriverId(JSONArray driverStatusLogsResult, int position) throws JSONException {
        // optString returns "" when "driver" is missing, so such an entry is not unknown, and the
        // later getJSONObject("driver") throws JSONException.
        final String driverId = driverStatusLogsResult.getJSONObject(position).optString("driver");
        return driverId.equalsIgnoreCase(UNKNOWN_DRIVER_ID);
    }

    private boolean isUnknownDriverId(SortableDriverModel sortableDriverModel) {
        return sortableDriverModel.getDriverId().equalsIgnoreCase(UNKNOWN_DRIVER_ID);
    }

    private String getCachedDriverId() {
        // Defaults to the session driver when nothing has been cached yet.
        return Chest.getString(KEY_CACHED_DRIVER_ID,
                sessionData.getDriverId());
    }

    /**
     * Orders entries newest first by parsing both date strings with TimeUtils.
     */
    private static class DateTimeComparator implements Comparator<SortableDriverModel> {

        @Override
        public int compare(SortableDriverModel model1, SortableDriverModel model2) {
            final String dateTime1 = model1.getDateTime();
            final String dateTime2 = model2.getDateTime();

            final DateTime dt1 = TimeUtils.getDateTimeFromString(dateTime1);
            final DateTime dt2 = TimeUtils.getDateTimeFromString(dateTime2);

            // Arguments are reversed (dt2 before dt1), which gives descending order.
            return dt2.compareTo(dt1);
        }
    }
}
