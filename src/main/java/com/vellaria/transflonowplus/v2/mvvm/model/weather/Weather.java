package com.vellaria.transflonowplus.v2.mvvm.model.weather;

/**
 * The current weather at the device's position, as fetched at timestamp (ms).
 */
public class Weather {
    public final long timestamp;
    public final String locationName;
    /**
     * The weather server's icon code.
     */
    public final String imgRef;
    public final double temperature;

    public Weather(long timestamp, String locationName, String imgRef, double temperature) {
        this.timestamp = timestamp;
        this.locationName = locationName;
        this.imgRef = imgRef;
        this.temperature = temperature;
    }
}
