/*
 * Immutable value holder for one co-driver: an id, a name, an active flag, an availability
 * snapshot and DOT data, all set once by the constructor and read through plain getters.
 */
package com.vellaria.transflonowplus.eld.geotab.model;

import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTData;

public class CoDriver {

    private final String id;
    private final boolean isActive;
    private final String name;
    private final UserAvailabilityModel availabilityModel;
    private final DOTData dotData;

    /**
     * No argument is checked, so any field may be null and its getter will return that null.
     */
    public CoDriver(String id, boolean isActive, String name, UserAvailabilityModel availabilityModel, DOTData dotData) {
        this.id = id;
        this.isActive = isActive;
        this.name = name;
        this.availabilityModel = availabilityModel;
        this.dotData = dotData;
    }

    public String getId() {
        return id;
    }

    public boolean isActive() {
        return isActive;
    }

    public String getName() {
        return name;
    }

    public UserAvailabilityModel getAvailabilityModel() {
        return availabilityModel;
    }

    public DOTData getDotData() {
        return dotData;
    }
}
