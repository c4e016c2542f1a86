/*
 * Describes one fleet: the id and name are fixed at construction, while the logo URL, the
 * validation flag and the current-fleet marker can be changed afterwards through setters.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.fleet.bean;

public class FleetInfo {

    private final String fleetId;
    private final String fleetName;

    private String logoUrl;
    private boolean performValidation;
    /**
     * Held per instance only; setCurrent changes just this object, so marking one fleet current
     * does not clear the flag on any other.
     */
    private boolean isCurrent;

    public FleetInfo(String fleetId, String fleetName, String logoUrl, boolean performValidation, boolean isCurrent){
        this.fleetId = fleetId;
        this.fleetName = fleetName;
        this.logoUrl = logoUrl;
        this.performValidation = performValidation;
        this.isCurrent = isCurrent;
    }

    public String getFleetId() {
        return fleetId;
    }

    public String getFleetName() {
        return fleetName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public boolean shouldPerformValidation() {
        return performValidation;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setPerformValidation(boolean performValidation) {
        this.performValidation = performValidation;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }
}
