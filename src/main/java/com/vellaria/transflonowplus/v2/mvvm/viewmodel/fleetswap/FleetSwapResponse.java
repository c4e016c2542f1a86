package com.vellaria.transflonowplus.v2.mvvm.viewmodel.fleetswap;

/**
 * Why a swap to the fleet failed; an empty error means the swap went through.
 */
public class FleetSwapResponse {
    private final String error;
    private final String fleetID;

    public FleetSwapResponse(String error, String fleetID) {
        this.error = error;
        this.fleetID = fleetID;
    }

    public String getError() {
        return error;
    }

    public String getFleetID() {
        return fleetID;
    }
}
