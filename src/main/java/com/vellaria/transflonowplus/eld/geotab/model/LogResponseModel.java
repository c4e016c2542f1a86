package com.vellaria.transflonowplus.eld.geotab.model;

/**
 * The driver's latest login duty status log: its status, its id and the device it was made on
 * ("NoDeviceId" when none).
 */
public class LogResponseModel {
    private final String status;
    private final String logId;
    private final String deviceId;

    public LogResponseModel(String status, String logId, String deviceId) {
        this.status = status;
        this.logId = logId;
        this.deviceId = deviceId;
    }

    public String getStatus() {
        return status;
    }

    public String getLogId() {
        return logId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
