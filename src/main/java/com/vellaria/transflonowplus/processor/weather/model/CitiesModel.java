package com.vellaria.transflonowplus.processor.weather.model;

import java.util.List;

/**
 * The weather service's cities near a position, nearest first.
 */
public class CitiesModel {

    private List<CityModel> list;

    public List<CityModel> getList() {
        return list;
    }
}
