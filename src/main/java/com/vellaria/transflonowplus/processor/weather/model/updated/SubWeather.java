package com.vellaria.transflonowplus.processor.weather.model.updated;

/**
 * One weather condition, with the code of its icon (e.g. "10d").
 */
public class SubWeather {

    private long id;
    private String main;
    private String description;
    private String icon;

    public long getId() {
        return id;
    }

    public String getMain() {
        return main;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }
}
