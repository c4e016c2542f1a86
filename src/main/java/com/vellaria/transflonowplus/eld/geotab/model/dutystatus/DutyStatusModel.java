/*
 * Immutable duty status record built by DutyStatusModelMapper, except that the co-driver list
 * grows when getCoDriverIds is asked about another driver.
 */
package com.vellaria.transflonowplus.eld.geotab.model.dutystatus;

import java.util.List;

public class DutyStatusModel {

    private final Driver driver;
    private final String status;
    private final String dateTime;
    private final String deviceId;
    private final List<String> coDriverIds;

    public DutyStatusModel(Driver driver, String status, String dateTime, String deviceId, List<String> coDriverIds) {
        this.driver = driver;
        this.status = status;
        this.dateTime = dateTime;
        this.deviceId = deviceId;
        this.coDriverIds = coDriverIds;
    }

    public Driver getDriver() {
        return driver;
    }

    public String getStatus() {
        return status;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Appends driverId to the stored list when it is non-null and differs from the record's
     * driver, then returns that same list; each such call appends again, so asking twice adds the
     * id twice.
     */
    public List<String> getCoDriverIds(String driverId) {
        if (driverId != null && !driverId.equals(driver.getId())) {
            coDriverIds.add(driverId);
        }

        return coDriverIds;
    }
}
