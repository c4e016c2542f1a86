package com.vellaria.transflonowplus.v2.mvvm.model.link;

import java.util.Map;

/**
 * What a deep link asks for: its feature (1 register, 2 scan, 3 photo scan, 4 token register, 5
 * menu, 0 unknown), the fleet, the link's parameters, and whether it can be acted on (with the
 * reason when not).
 */
public class FeatureSummary {
    private final boolean isValid;
    private final String fleetId;
    private final int feature;
    private final Map<String, String> params;
    private String reason;

    public FeatureSummary(boolean isValid, String fleetId, int feature, Map<String, String> params) {
        this.isValid = isValid;
        this.fleetId = fleetId;
        this.feature = feature;
        this.params = params;
    }

    public boolean isValid() {
        return isValid;
    }

    public String getFleetId() {
        return fleetId;
    }

    public int getFeature() {
        return feature;
    }

    /**
     * Null for a link that carries none it can use.
     */
    public Map<String, String> getParams() {
        return params;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
