package com.vellaria.transflonowplus.eld.geotab.model.dutystatus;

/**
 * A duty status with its unparsed date-time, for sorting duty statuses by time.
 */
public class SortableDutyStatusModel {
    private final String dateTime;
    private final String status;

    public SortableDutyStatusModel(String dateTime, String status) {
        this.dateTime = dateTime;
        this.status = status;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getStatus() {
        return status;
    }
}
