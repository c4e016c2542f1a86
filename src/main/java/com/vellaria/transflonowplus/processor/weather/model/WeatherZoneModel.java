package com.vellaria.transflonowplus.processor.weather.model;

/**
 * Current weather of the cities inside a map zone.
 */
public class WeatherZoneModel {

    private WeatherZoneItemModel[] list;

    public WeatherZoneModel() {
        list = new WeatherZoneItemModel[0];
    }

    public WeatherZoneItemModel[] getList() {
        return list;
    }
}
