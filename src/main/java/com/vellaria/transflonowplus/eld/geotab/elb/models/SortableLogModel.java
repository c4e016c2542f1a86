package com.vellaria.transflonowplus.eld.geotab.elb.models;

/**
 * A duty status log's id with its unparsed date-time, for sorting the logs by time.
 */
public class SortableLogModel {
    private final String dateTime;
    private final String logId;

    public SortableLogModel(String dateTime, String logId) {
        this.dateTime = dateTime;
        this.logId = logId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getLogId() {
        return logId;
    }

    @Override
    public String toString() {
        return "log " + logId + " at " + dateTime;
    }
}
