package com.vellaria.transflonowplus.eld.geotab.model;

import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTData;

/**
 * Immutable availability and DOT snapshot for the main driver. Unlike CoDriver it carries no id or
 * name.
 */
public class ParentDriver {

    private final DOTData dotData;
    private final boolean isActive;
    private final UserAvailabilityModel userAvailabilityModel;

    public ParentDriver(DOTData dotData, boolean isActive, UserAvailabilityModel userAvailabilityModel) {
        this.dotData = dotData;
        this.isActive = isActive;
        this.userAvailabilityModel = userAvailabilityModel;
    }

    public DOTData getDotData() {
        return dotData;
    }

    public UserAvailabilityModel getUserAvailabilityModel() {
        return userAvailabilityModel;
    }

    public boolean isActive() {
        return isActive;
    }
}
