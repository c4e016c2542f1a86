/*
 * Fetches the driver's duty status records from Geotab and returns the most recent one as a
 * DutyStatusModel. doWork sets the session on mGeotabApi and requests the last duty status. A
 * reply flagged as a session error is rejected with INVALID_SESSION. Otherwise every element of
 * "result" is mapped through DutyStatusModelMapper and the list is sorted by date time with
 * DateTimeComparator. Null comes back for an empty driver id, an empty reply or an empty result
 * list.
 */
package com.vellaria.transflonowplus.eld.geotab.operations.dot;

import android.content.Context;
import android.text.TextUtils;

import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.model.dutystatus.DutyStatusModel;
import com.vellaria.transflonowplus.eld.geotab.model.dutystatus.DutyStatusModelMapper;
import com.vellaria.transflonowplus.eld.geotab.operations.GeotabOperation;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Operation for pulling the DUTY STATUS from Geotab
 */
public class GetDOTDutyStatusOperation extends GeotabOperation<DutyStatusModel> {

    private final ELDSessionData session;

    private final String driverId;

    public GetDOTDutyStatusOperation(Context context, ELDSessionData eldSessionData) {
        super(context, "cloud_only");
        this.session = eldSessionData;
        this.driverId = eldSessionData.getDriverId();
    }

    /**
     * Allows querying a different driver with this session; with this constructor a null session
     * is only detected in doWork.
     */
    public GetDOTDutyStatusOperation(Context context, String driverId, ELDSessionData eldSessionData) {
        super(context, "cloud_only");
        this.session = eldSessionData;
        this.driverId = driverId;
    }

    @Override
    protected DutyStatusModel doWork() throws JustThrowable {
        DutyStatusModel dutyStatus = null;

        if (session == null) {
            throw new JustThrowable(ErrorsFabric.UNAUTHORIZED_ERROR_CODE);
        }
        mGeotabApi.setRequestSession(session);

        if(TextUtils.isEmpty(driverId)){
            return dutyStatus;
        }

        String dutyStatusResponse;
        try {
            dutyStatusResponse = mGeotabApi.getLastDutyStatus(mContext, driverId, session);

            if (TextUtils.isEmpty(dutyStatusResponse)) {
                return dutyStatus;
            }

            JSONObject outerParentObject = new JSONObject(dutyStatusResponse);
            // Checked before reading "result" so that a rejected session is reported as
            // INVALID_SESSION rather than as a parse error. GetDOTReportOperation relies on that
            // code to clear the cached session.
            boolean sessionError = checkForSessionError(outerParentObject);
            if (sessionError) {
                throw new JustThrowable(ErrorsFabric.INVALID_SESSION);
            }

            JSONObject parentJsonObject = new JSONObject(dutyStatusResponse);
            // A reply without a "result" array throws JSONException and becomes
            // JSON_PARSING_ERROR.
            JSONArray dutyStatusArray = parentJsonObject.getJSONArray("result");

            if (dutyStatusArray.length() > 0) {

                List<DutyStatusModel> dutyStatusList = new ArrayList<>();

                for (int index = 0; index < dutyStatusArray.length(); index++) {
                    JSONObject dutyStatusObject = dutyStatusArray.getJSONObject(index);
                    DutyStatusModel dutyStatusModel = DutyStatusModelMapper.fromJSONObject(dutyStatusObject);
                    dutyStatusList.add(dutyStatusModel);
                }
                // Sort the duty statuses so that the latest duty status is returned.
                Collections.sort(dutyStatusList, new DateTimeComparator());

                // The sort is ascending, so the last element is the newest: with records at 08:00,
                // 10:00 and 09:00, the 10:00 one is returned. Collections.sort is stable, so
                // records with equal times keep reply order and the later one in the reply wins.
                dutyStatus = dutyStatusList.get(dutyStatusList.size() - 1);
            }
        } catch (JSONException e) {
            throw new JustThrowable(ErrorsFabric.JSON_PARSING_ERROR);
        }

        return dutyStatus;
    }

    @Override
    protected DutyStatusModel getPersisted() {
        // There is no persisted duty status to return.
        return null;
    }

    @Override
    protected void updatePersisted(DutyStatusModel updated) {

    }

    /**
     * Orders duty statuses earliest first by comparing the values TimeUtils.getDateTimeFromString
     * produces for their date time strings.
     */
    private static class DateTimeComparator implements Comparator<DutyStatusModel> {
        @Override
        public int compare(DutyStatusModel dutyStatusModel, DutyStatusModel dutyStatusModel2) {
            String firstDateTime = dutyStatusModel.getDateTime();
            String secondDateTime = dutyStatusModel2.getDateTime();

            return TimeUtils.getDateTimeFromString(firstDateTime).compareTo(TimeUtils.getDateTimeFromString(secondDateTime));
        }
    }
}
