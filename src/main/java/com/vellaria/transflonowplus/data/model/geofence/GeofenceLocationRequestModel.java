package com.vellaria.transflonowplus.data.model.geofence;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the geofence events whose locations are asked for.
 */
public class GeofenceLocationRequestModel {
    private List<Integer> eventIds = new ArrayList<>();

    public GeofenceLocationRequestModel() {
    }

    public List<Integer> getEventIds() {
        return eventIds;
    }

}
