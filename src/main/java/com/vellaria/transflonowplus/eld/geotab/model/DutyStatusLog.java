/*
 * Mutable duty status record whose device and driver are each held as a one-entry map under the
 * key "id"; setStatus returns the instance for chaining while the other setters return nothing.
 */
package com.vellaria.transflonowplus.eld.geotab.model;

import java.util.HashMap;
import java.util.Map;

public class DutyStatusLog {
    private String status;
    private String dateTime;
    private final Map<String, String> device;
    private final Map<String, String> driver;

    public DutyStatusLog() {
        device = new HashMap<>();
        driver = new HashMap<>();
    }

    public DutyStatusLog setStatus(String status) {
        this.status = status;
        return this;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * Calling again replaces the previous id, since the key is always "id".
     */
    public void setDevice(String id) {
        this.device.put("id", id);
    }

    public void setDriver(String id) {
        this.driver.put("id", id);
    }
}
