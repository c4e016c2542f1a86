package com.vellaria.transflonowplus.processor.weather.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * A city found near a position by the weather service.
 */
public class CityModel {

    private long id;
    private String name;
    private LatLng coord;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public LatLng getCoord() {
        return coord;
    }
}
