package com.vellaria.transflonowplus.processor.weather.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.vellaria.transflonowplus.processor.weather.model.updated.SubMain;

import java.util.List;

/**
 * Current weather of one city inside a map zone.
 */
public class WeatherZoneItemModel {

    private LatLng coord;
    @SerializedName("main")
    private SubMain temperatureModel;
    private List<WeatherModel> weather;

    public LatLng getCoord() {
        return coord;
    }

    public SubMain getTemperatureModel() {
        return temperatureModel;
    }

    /**
     * The first condition; null when there is none.
     */
    public WeatherModel getWeather() {
        return weather != null && !weather.isEmpty() ? weather.get(0) : null;
    }
}
