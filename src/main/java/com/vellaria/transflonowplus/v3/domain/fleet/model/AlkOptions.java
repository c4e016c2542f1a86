package com.vellaria.transflonowplus.v3.domain.fleet.model;

/**
 * The fleet's navigation (ALK) settings. Route items offer navigation only when it is enabled.
 */
public class AlkOptions {

    private final boolean enabled;
    private final boolean managedInPortal;
    private final String navigationLicense;
    private final String trafficLicense;
    private final String routeSyncLicense;
    private final String partnerId;
    private final String defaultDeviceId;

    public AlkOptions(boolean enabled, boolean managedInPortal, String navigationLicense,
                      String trafficLicense, String routeSyncLicense, String partnerId,
                      String defaultDeviceId) {
        this.enabled = enabled;
        this.managedInPortal = managedInPortal;
        this.navigationLicense = navigationLicense;
        this.trafficLicense = trafficLicense;
        this.routeSyncLicense = routeSyncLicense;
        this.partnerId = partnerId;
        this.defaultDeviceId = defaultDeviceId;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
