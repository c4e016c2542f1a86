package com.vellaria.transflonowplus.eld.geotab.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user of the ELD server, as its "Get User" call returns it: the id and the user (log-in) name.
 */
public class GeotabUserModel implements Parcelable {
    private String id;
    private String name;

    protected GeotabUserModel(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(name);
    }

    public static final Creator<GeotabUserModel> CREATOR = new Creator<GeotabUserModel>() {
        @Override
        public GeotabUserModel createFromParcel(Parcel in) {
            return new GeotabUserModel(in);
        }

        @Override
        public GeotabUserModel[] newArray(int size) {
            return new GeotabUserModel[size];
        }
    };
}
