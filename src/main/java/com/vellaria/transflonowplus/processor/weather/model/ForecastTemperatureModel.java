/*
 * Holds six temperatures that travel through a Parcel. The constructor and writeToParcel must keep
 * the same field order (day, min, max, night, eve, morn), or values land in the wrong fields when
 * the model is unparcelled.
 */
package com.vellaria.transflonowplus.processor.weather.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The temperatures of one forecast day: over the day, its low and high, and by time of day.
 */
public class ForecastTemperatureModel implements Parcelable {

    private final double day;
    private final double min;
    private final double max;
    private final double night;
    private final double eve;
    private final double morn;

    protected ForecastTemperatureModel(Parcel in) {
        day = in.readDouble();
        min = in.readDouble();
        max = in.readDouble();
        night = in.readDouble();
        eve = in.readDouble();
        morn = in.readDouble();
    }

    @Override
    public int describeContents() {
        // 0, because the model holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(day);
        dest.writeDouble(min);
        dest.writeDouble(max);
        dest.writeDouble(night);
        dest.writeDouble(eve);
        dest.writeDouble(morn);
    }

    /**
     * Android rebuilds instances through CREATOR, which hands the Parcel to the protected
     * constructor.
     */
    public static final Creator<ForecastTemperatureModel> CREATOR = new Creator<ForecastTemperatureModel>() {
        @Override
        public ForecastTemperatureModel createFromParcel(Parcel in) {
            return new ForecastTemperatureModel(in);
        }

        @Override
        public ForecastTemperatureModel[] newArray(int size) {
            // The typed array Parcel needs; its entries start as null.
            return new ForecastTemperatureModel[size];
        }
    };
}
