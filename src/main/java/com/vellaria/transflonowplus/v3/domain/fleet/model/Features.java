package com.vellaria.transflonowplus.v3.domain.fleet.model;

/**
 * The fleet features the loads screens depend on.
 */
public class Features {

    private final boolean loadSearch;
    private final boolean loadGeofences;

    public Features(boolean loadSearch, boolean loadGeofences) {
        this.loadSearch = loadSearch;
        this.loadGeofences = loadGeofences;
    }

    public boolean canLoadSearch() {
        return loadSearch;
    }

    /**
     * When true, a load in transit gets fences around its stops.
     */
    public boolean hasLoadGeofences() {
        return loadGeofences;
    }
}
