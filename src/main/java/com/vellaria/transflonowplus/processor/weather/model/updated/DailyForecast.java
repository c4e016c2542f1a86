package com.vellaria.transflonowplus.processor.weather.model.updated;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One entry of a forecast: its time (seconds since the epoch) and the weather expected then. Rain
 * and snow are absent when none is expected.
 */
public class DailyForecast {

    @SerializedName("dt")
    private long timestamp;
    private SubMain main;
    private List<SubWeather> weather;
    private SubWind wind;
    private SubRain rain;
    private SubSnow snow;

    public long getTimestamp() {
        return timestamp;
    }

    public SubMain getMain() {
        return main;
    }

    public List<SubWeather> getWeather() {
        return weather;
    }

    public SubWind getWind() {
        return wind;
    }

    public SubRain getRain() {
        return rain;
    }

    public SubSnow getSnow() {
        return snow;
    }
}
