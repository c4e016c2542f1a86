package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.weather;

/**
 * The weather dial's content: the place, the temperature as shown (e.g. "72°") and the weather
 * server's icon code.
 */
public class WeatherData {
    public final String locationName;
    public final String temperature;
    public final String imgRef;

    public WeatherData(String locationName, String temperature, String imgRef) {
        this.locationName = locationName;
        this.temperature = temperature;
        this.imgRef = imgRef;
    }
}
