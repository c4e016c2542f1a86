package com.vellaria.transflonowplus.processor.weather.model.updated;

/**
 * The temperature, in the unit the request asked for.
 */
public class SubMain {

    private double temp;

    public double getTemp() {
        return temp;
    }
}
