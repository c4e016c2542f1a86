package com.vellaria.transflonowplus.v2.presenter.usecase.dashboard;

/**
 * The active fleet's logo and name, as a dashboard header shows them.
 */
public class FleetSummary {
    private final String logoUrl;
    private final String fleetName;

    public FleetSummary(String logoUrl, String fleetName) {
        this.logoUrl = logoUrl;
        this.fleetName = fleetName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getFleetName() {
        return fleetName;
    }
}
