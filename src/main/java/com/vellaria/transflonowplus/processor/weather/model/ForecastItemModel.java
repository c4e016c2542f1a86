/*
 * Holds one forecast entry filled from JSON by Gson, with the keys dt and temp mapped onto
 * dateTime and temperature, and carries it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order, since
 * a Parcel is read back by position. Rain or snow that is absent crosses the parcel as -1 and
 * comes back as null. The getters convert values on the way out: the time into milliseconds,
 * precipitation into inches, and the weather list into its first entry.
 */
package com.vellaria.transflonowplus.processor.weather.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ForecastItemModel implements Parcelable {

    @SerializedName("dt")
    private final long dateTime;
    @SerializedName("temp")
    private final ForecastTemperatureModel temperature;

    private final double    pressure;
    private final int       humidity;
    private       List<WeatherModel> weather;
    private final double    speed;
    private final int       deg;
    private final int       clouds;
    /**
     * Rain and snow are boxed Doubles so that an entry without them stays null instead of 0.
     */
    private final Double        rain;
    private final Double        snow;


    protected ForecastItemModel(Parcel in) {
        this.dateTime = in.readLong();
        this.temperature = in.readParcelable(ForecastTemperatureModel.class.getClassLoader());
        this.pressure = in.readDouble();
        this.humidity = in.readInt();
        this.weather = in.readArrayList(WeatherModel.class.getClassLoader());
        this.speed = in.readDouble();
        this.deg = in.readInt();
        this.clouds = in.readInt();
        // A missing value was written as -1, so -1 is read back as null for rain and snow.
        double rainValue = in.readDouble();
        this.rain = rainValue == -1 ? null : rainValue;
        double snowValue = in.readDouble();
        this.snow = snowValue == -1 ? null : snowValue;
    }

    public int getClouds() {
        return clouds;
    }

    public long getDateTime() {
        // dt is scaled by 1000, e.g. 1500000000 becomes 1500000000000, so a value counted in
        // seconds comes out in milliseconds.
        return dateTime * 1000L;
    }

    public int getDeg() {
        return deg;
    }

    public int getHumidity() {
        return humidity;
    }

    public double getPressure() {
        return pressure;
    }

    public double getRain() {
        // Divides by 25.4 millimetres per inch, e.g. 12.7 gives 0.5. The value -1 still means no
        // reading, so callers must check for it before showing the amount.
        return rain == null ? -1 : (rain / 25.4); // In inches
    }

    public double getSnow() {
        return snow == null ? -1 : (snow / 25.4); // In inches
    }

    public double getSpeed() {
        return speed;
    }

    public ForecastTemperatureModel getTemperature() {
        return temperature;
    }

    public WeatherModel getWeather() {
        // Only the first weather entry is exposed; a null or empty list gives null.
        return weather != null && weather.size() > 0 ? weather.get(0) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.dateTime);
        dest.writeParcelable(this.temperature, flags);
        dest.writeDouble(this.pressure);
        dest.writeInt(this.humidity);
        dest.writeList(this.weather);
        dest.writeDouble(this.speed);
        dest.writeInt(this.deg);
        dest.writeInt(this.clouds);
        // writeDouble cannot store null, so -1 takes its place here and the Parcel constructor
        // reads any -1 back as null.
        if(rain != null) {
            dest.writeDouble(rain);
        } else {
            dest.writeDouble(-1);
        }
        if(snow != null) {
            dest.writeDouble(snow);
        } else {
            dest.writeDouble(-1);
        }

    }

    /**
     * Android looks up this static CREATOR field to rebuild instances through the Parcel
     * constructor, and to allocate typed arrays of them.
     */
    public static final Creator<ForecastItemModel> CREATOR = new Creator<ForecastItemModel>() {
        @Override
        public ForecastItemModel createFromParcel(Parcel in) {
            return new ForecastItemModel(in);
        }

        @Override
        public ForecastItemModel[] newArray(int size) {
            return new ForecastItemModel[size];
        }
    };
}
