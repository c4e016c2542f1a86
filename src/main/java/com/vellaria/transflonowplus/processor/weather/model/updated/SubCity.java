package com.vellaria.transflonowplus.processor.weather.model.updated;

/**
 * The city a forecast is for.
 */
public class SubCity {

    private String name;
    private String country;

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }
}
