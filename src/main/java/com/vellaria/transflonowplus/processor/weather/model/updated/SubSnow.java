package com.vellaria.transflonowplus.processor.weather.model.updated;

import com.google.gson.annotations.SerializedName;

/**
 * Snow volume over the forecast's three hours.
 */
public class SubSnow {

    @SerializedName("3h")
    private double volume;

    public double getVolume() {
        return volume;
    }
}
