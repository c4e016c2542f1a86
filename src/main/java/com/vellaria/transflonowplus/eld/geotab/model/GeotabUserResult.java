/*
 * Parcelable wrapper around a list of GeotabUserModel, written as a typed list and read back with
 * GeotabUserModel.CREATOR.
 */
package com.vellaria.transflonowplus.eld.geotab.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GeotabUserResult implements Parcelable {

    private List<GeotabUserModel> result;

    /**
     * Reads the same typed list that writeToParcel writes, so the two must stay in step or
     * unparceling misreads the data.
     */
    protected GeotabUserResult(Parcel in) {
        result = in.createTypedArrayList(GeotabUserModel.CREATOR);
    }

    public List<GeotabUserModel> getResult() {
        return result;
    }

    public void setResult(List<GeotabUserModel> result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(result);
    }

    /**
     * Instances come from a Parcel through this creator; the constructor is protected and there is
     * no no-argument one.
     */
    public static final Creator<GeotabUserResult> CREATOR = new Creator<GeotabUserResult>() {
        @Override
        public GeotabUserResult createFromParcel(Parcel in) {
            return new GeotabUserResult(in);
        }

        @Override
        public GeotabUserResult[] newArray(int size) {
            return new GeotabUserResult[size];
        }
    };

}
