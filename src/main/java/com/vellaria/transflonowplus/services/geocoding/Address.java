package com.vellaria.transflonowplus.services.geocoding;

import com.google.android.gms.maps.model.LatLng;

/**
 * One result of the web geocoder: its position.
 */
public class Address {

    private final LatLng location;

    public Address(LatLng location) {
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }
}
