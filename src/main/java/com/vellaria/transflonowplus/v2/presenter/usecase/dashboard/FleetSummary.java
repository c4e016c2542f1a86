package com.vellaria.transflonowplus.v2.presenter.usecase.dashboard;

/**
 * The active fleet's logo and name, as the stores hand them on; no screen reads them.
 */
public class FleetSummary {
    private final String logoUrl;
    private final String fleetName;

    public FleetSummary(String logoUrl, String fleetName) {
        this.logoUrl = logoUrl;
        this.fleetName = fleetName;
    }
}
