package com.vellaria.transflonowplus.processor.weather.model.updated;

/**
 * Wind speed and the direction it comes from, in degrees.
 */
public class SubWind {

    private double speed;
    private double deg;

    public double getSpeed() {
        return speed;
    }

    public double getDeg() {
        return deg;
    }
}
