package com.vellaria.transflonowplus.processor.weather.model;

import com.vellaria.transflonowplus.processor.weather.model.updated.SubMain;

import java.util.List;

/**
 * Current weather at a position: the place's name, its conditions and temperatures.
 */
public class WeatherLocModel {

    private String name;
    private List<WeatherModel> weather;
    private SubMain main;

    public String getName() {
        return name;
    }

    /**
     * The icon code of the first condition, e.g. "10d"; null when there is none.
     */
    public String getIcon() {
        return weather != null && !weather.isEmpty() ? weather.get(0).getIcon() : null;
    }

    public SubMain getMain() {
        return main;
    }
}
