package com.vellaria.transflonowplus.processor.weather.model.updated;

/**
 * The city a forecast is for.
 */
public class SubCity {

    private long id;
    private String name;
    private String country;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }
}
