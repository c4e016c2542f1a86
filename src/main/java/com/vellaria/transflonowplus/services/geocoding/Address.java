package com.vellaria.transflonowplus.services.geocoding;

import com.google.android.gms.maps.model.LatLng;

/**
 * One result of the web geocoder: the address as the service formats it and its position.
 */
public class Address {

    private final String formattedAddress;
    private final LatLng location;

    public Address(String formattedAddress, LatLng location) {
        this.formattedAddress = formattedAddress;
        this.location = location;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public LatLng getLocation() {
        return location;
    }
}
