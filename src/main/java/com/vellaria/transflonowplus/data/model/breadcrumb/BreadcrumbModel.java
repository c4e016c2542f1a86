/*
 * Holds one breadcrumb location and carries it between Android components as a Parcel. The
 * no-argument constructor and the setters fill it, and writeToParcel and the Parcel constructor
 * move it across in the same field order.
 */
package com.vellaria.transflonowplus.data.model.breadcrumb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A location of the driver as breadcrumbs send it: latitude, longitude and the time it was taken.
 */
public class BreadcrumbModel implements Parcelable {
    /**
     * Degrees. A model built with the no-argument constructor and never set keeps 0.0 here, which
     * reads as a valid coordinate rather than as missing.
     */
    private double latitude;
    private double longitude;
    /**
     * Kept as the text it was given; nothing here parses or checks its format, and it is null
     * until set.
     */
    private String timeStamp;

    public BreadcrumbModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: latitude, longitude, then timestamp.
     * Changing one side alone shifts every later value.
     */
    protected BreadcrumbModel(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        timeStamp = in.readString();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(timeStamp);
    }

    public static final Creator<BreadcrumbModel> CREATOR = new Creator<BreadcrumbModel>() {
        @Override
        public BreadcrumbModel createFromParcel(Parcel source) {
            return new BreadcrumbModel(source);
        }

        @Override
        public BreadcrumbModel[] newArray(int size) {
            return new BreadcrumbModel[size];
        }
    };
}
