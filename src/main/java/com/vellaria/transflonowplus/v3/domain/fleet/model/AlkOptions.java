package com.vellaria.transflonowplus.v3.domain.fleet.model;

/**
 * The fleet's navigation (ALK) settings. Route items offer navigation only when it is enabled;
 * that is all that is kept of the licences and ids the fleet store hands in.
 */
public class AlkOptions {

    private final boolean enabled;

    public AlkOptions(boolean enabled, boolean managedInPortal, String navigationLicense,
                      String trafficLicense, String routeSyncLicense, String partnerId,
                      String defaultDeviceId) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
