package com.vellaria.transflonowplus.ui.activities.alk.data;

/**
 * Navigation settings of one start, taken from the active fleet's ALK options and the user: the
 * licence keys, the fleet portal identity and the driver.
 */
public class Config {
    public boolean isManagedInPortal;
    public String navigationLicense;
    public String trafficLicense;
    public String routeSyncLicense;
    public String partnerId;
    public String deviceId;
    public String driverId;
    public String recipientId;
}
