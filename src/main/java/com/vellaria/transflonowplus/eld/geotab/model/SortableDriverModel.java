package com.vellaria.transflonowplus.eld.geotab.model;

/**
 * Pairs a driver id with its unparsed date-time string. No ordering is defined here.
 */
public class SortableDriverModel {
    private final String dateTime;
    private final String driverId;

    public SortableDriverModel(String dateTime, String driverId) {
        this.dateTime = dateTime;
        this.driverId = driverId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getDriverId() {
        return driverId;
    }
}
