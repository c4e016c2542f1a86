package com.vellaria.transflonowplus.processor.weather.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * The position of a city found near a position by the weather service.
 */
public class CityModel {

    private LatLng coord;

    public LatLng getCoord() {
        return coord;
    }
}
