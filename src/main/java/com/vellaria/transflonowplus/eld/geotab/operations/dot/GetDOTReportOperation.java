/*
 * Assembles the DOT report for the current driver by running the other Geotab operations in
 * sequence on the session from getSession(). The sequence is current duty status, server time and
 * availability, then posting the primary duty status, which returns the co-driver list. Their
 * results fill a DOTData object, which together with the availability model and co-drivers forms
 * the DOTReport. Duty status and server time must succeed first because they supply the timestamps
 * stored in DOTData. Every failure inside the sequence is collapsed to OFFLINE_FAILURE except
 * INVALID_SESSION, which also clears the cached session before being rethrown.
 */
package com.vellaria.transflonowplus.eld.geotab.operations.dot;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.eld.geotab.GeotabManager;
import com.vellaria.transflonowplus.eld.geotab.model.CoDriver;
import com.vellaria.transflonowplus.eld.geotab.model.DurationTypeModel;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.model.ParentDriver;
import com.vellaria.transflonowplus.eld.geotab.model.UserAvailabilityModel;
import com.vellaria.transflonowplus.eld.geotab.model.dutystatus.DutyStatusModel;
import com.vellaria.transflonowplus.eld.geotab.operations.GeotabOperation;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTAvailabilityData;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTData;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTReport;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class GetDOTReportOperation extends GeotabOperation<DOTReport> {

    public GetDOTReportOperation(Context context) {
        super(context, "cloud_only");
    }

    @Override
    public DOTReport doWork() throws JustThrowable {
        DOTReport dotReport = null;

        // Unlike the other operations, this one reads the session itself rather than taking it
        // from the caller. No session is reported as NEW_USER, thrown before the try so it is not
        // remapped.
        ELDSessionData session = getSession();
        if (session == null) {
            throw new JustThrowable(ErrorsFabric.NEW_USER);
        }

        try {
            // Thrown inside the try, so it is caught below and rethrown as OFFLINE_FAILURE.
            if(TextUtils.isEmpty(session.getDriverId())) {
                throw new JustThrowable(ErrorsFabric.OFFLINE_FAILURE);
            }

            // About to do an API call to geotab, so be sure to set the request session
            mGeotabApi.setRequestSession(session);

            // Get current duty status
            GetDOTDutyStatusOperation dutyStatusOperation = new GetDOTDutyStatusOperation(mContext, session);
            // Called directly on this thread, so its JustThrowable, including INVALID_SESSION,
            // reaches the catch below.
            DutyStatusModel dutyStatusModel = dutyStatusOperation.doWork();
            TransFloApp.FileLogger.appendHosAvailability("GetDOTReportOperation: duty status "+dutyStatusModel.getStatus());
            // Both fields are required: the status feeds getELDStatus and the date time is parsed
            // into the duty timestamp.
            if (StringUtils.isEmpty(dutyStatusModel.getStatus()) || StringUtils.isEmpty(dutyStatusModel.getDateTime())) {
                throw new JustThrowable(ErrorsFabric.OFFLINE_FAILURE);
            }

            int eldStatus = getELDStatus(dutyStatusModel.getStatus());
            long dutyTimestampInMillis = convertTimestampToMillis(dutyStatusModel.getDateTime());
            // Integer division truncates: 1,700,000,999 ms becomes 1,700,000 s.
            long dutyTimestampInSeconds = (dutyTimestampInMillis / 1000);

            // Get server timestamp on which HOS calculations depend
            GetServerTimestampOperation getServerTimestampOperation = new GetServerTimestampOperation(mContext, session);
            String serverTime = getServerTimestampOperation.doWork();
            if (StringUtils.isEmpty(serverTime)) {
                throw new JustThrowable(ErrorsFabric.OFFLINE_FAILURE);
            }

            // Positive when the server clock is ahead of the device. Server 10,000 ms against
            // device 8,500 ms gives 1,500 ms, then 1 s after truncation; a difference of -1,500 ms
            // gives -1 s.
            long serverTimeDiffInMillis = calcServerAndDeviceTimeDifference(serverTime);
            long serverTimeDiffInSeconds = (serverTimeDiffInMillis / 1000);

            // Get the current availability for the user
            GetDOTAvailabilityOperation mGetDOTAvailabilityOperation = new GetDOTAvailabilityOperation(mContext, session);
            UserAvailabilityModel userAvailabilityModel = mGetDOTAvailabilityOperation.doWork();
            if (userAvailabilityModel == null) {
                throw new JustThrowable(ErrorsFabric.OFFLINE_FAILURE);
            }

            DOTData dotData = new DOTData();
            // Each availability duration becomes one DOTAvailabilityData holding its seconds and
            // type, in the model's order.
            for(DurationTypeModel durationTypeModel : userAvailabilityModel.getAvailabilities()){
                DOTAvailabilityData dotAvailabilityData = new DOTAvailabilityData(durationTypeModel.getDurationInSeconds(), durationTypeModel.getType());
                dotData.getAvailabilityList().add(dotAvailabilityData);
            }

            dotData.setLoggedOut(false);
            dotData.setDutyStatus(eldStatus);
            // The sync time is device-clock millis, unlike the duty timestamp, which is in seconds
            // and comes from the server's record.
            dotData.setLastSyncTimestamp(System.currentTimeMillis());
            dotData.setOffline(false);
            dotData.setDutyTimestampInSeconds(dutyTimestampInSeconds);
            dotData.setServerTimeDiffInSeconds(serverTimeDiffInSeconds);

            // Runs after the DOTData is filled, and its returned co-driver list goes into the
            // report as is.
            PostPrimaryDutyStatusOperation postPrimaryDutyStatusOperation = new PostPrimaryDutyStatusOperation(mContext, session, dutyStatusModel);
            List<CoDriver> coDriverList = postPrimaryDutyStatusOperation.doWork();
            
            CoDriver activeCoDriver = null;
            // Only the first co-driver flagged active is taken. The ParentDriver flag below is
            // true when none is active.
            for(CoDriver coDriver : coDriverList){
                if(coDriver.isActive()){
                    activeCoDriver = coDriver;
                    break;
                }
            }

            // Builds the current driver containing the now populated DOTData object
            ParentDriver parentDriver = new ParentDriver(dotData, activeCoDriver == null, userAvailabilityModel);
            TransFloApp.FileLogger.appendHosAvailability("GetDOTReportOperation: DOT report"+new Gson().toJson(new DOTReport(parentDriver, coDriverList)));
            dotReport = new DOTReport(parentDriver, coDriverList);
        } catch (JustThrowable throwable) {
            throwable.printStackTrace();
            TransFloApp.FileLogger.appendHosAvailability("GetDOTReportOperation: catch throwable errorCode "+throwable.getErrorCode());
            if (throwable.getErrorCode() == ErrorsFabric.INVALID_SESSION) {
                TransFloApp.FileLogger.appendDOTDialLog("dial op: invalid session - delete and logout!");
                // clear the session
                this.removeSessionCache();
                GeotabManager.getInstance(mContext).cacheSession(null);
                throw new JustThrowable(ErrorsFabric.INVALID_SESSION);
            } else {
                throw new JustThrowable(ErrorsFabric.OFFLINE_FAILURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            TransFloApp.FileLogger.appendHosAvailability("GetDOTReportOperation: catch exception");
            throw new JustThrowable(ErrorsFabric.OFFLINE_FAILURE);
        }

        return dotReport;
    }

    @Override
    protected DOTReport getPersisted() {
        // No persisted report is kept.
        return null;
    }

    @Override
    protected void updatePersisted(DOTReport updated) {

    }


    /**
     * Maps Geotab duty status codes to the app's numeric ELD status, and the caller has already
     * rejected an empty status. For example, "YM" gives 9, and any code not listed, such as "X",
     * gives 7.
     */
    private int getELDStatus(String dutyStatus) {
        int eldStatus = 7; // Default for unknown statuses
        switch (dutyStatus) {
            case "OFF":
                eldStatus = 0; // OFF DUTY
                break;
            case "ON":
                eldStatus = 1; // ON DUTY / NOT DRIVING
                break;
            case "SB":
                eldStatus = 2; // SLEEPER BERTH
                break;
            case "D":
                eldStatus = 3; // DRIVING
                break;
            case "PC":
                eldStatus = 8; // PERSONAL CONVEYANCE
                break;
            case "YM":
                eldStatus = 9; // YARD MOVE
                break;
            case "WT":
                eldStatus = 10; // WAITING
                break;
        }
        return eldStatus;
    }

    /**
     * Returns server minus device time in millis, using the same parser as the duty timestamp.
     */
    private long calcServerAndDeviceTimeDifference(String timestamp) {

        long serverTimeInMillis = convertTimestampToMillis(timestamp);

        return serverTimeInMillis - System.currentTimeMillis();
    }

    /**
     * Parses a timestamp with milliseconds and a numeric offset, per the pattern, into epoch
     * millis. A string in any other form throws IllegalArgumentException, which doWork's generic
     * catch turns into OFFLINE_FAILURE.
     */
    private long convertTimestampToMillis(String timestamp) {

        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        DateTime dateTime = formatter.parseDateTime(timestamp)
                .withZone(DateTimeZone.UTC); // convert to UTC time

        return dateTime.getMillis();
    }
}
