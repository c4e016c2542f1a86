package com.vellaria.transflonowplus.processor.weather.model.updated;

/**
 * One weather condition: the code of its icon (e.g. "10d").
 */
public class SubWeather {

    private String icon;

    public String getIcon() {
        return icon;
    }
}
