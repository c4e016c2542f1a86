package com.vellaria.transflonowplus.v3.domain.common.model;

/**
 * A point in degrees: latitude first, then longitude.
 */
public class Location {

    private final double lat;
    private final double lng;

    public Location(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
