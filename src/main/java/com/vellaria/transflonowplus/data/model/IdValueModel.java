/*
 * Holds a string id paired with a string value, set either through the two-argument constructor or
 * by chaining the setters. It can be written to and rebuilt from an Android Parcel, with both
 * strings written and read in the same order, and it is also marked Serializable.
 */
package com.vellaria.transflonowplus.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class IdValueModel implements Parcelable, Serializable {

    private String id;
    private String value;

    public IdValueModel() {
        // no-args
    }

    public IdValueModel(String id, String value) {
        this.id = id;
        this.value = value;
    }

    /**
     * Returns this so calls can be chained, for example new IdValueModel().setId(a).setValue(b).
     */
    public IdValueModel setId(String id) {
        this.id = id;
        return this;
    }

    public IdValueModel setValue(String value) {
        this.value = value;
        return this;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.value);
    }

    /**
     * Reads in the order writeToParcel wrote, id then value; swapping either side would put each
     * string into the other field.
     */
    private IdValueModel(Parcel in) {
        this.id = in.readString();
        this.value = in.readString();
    }

    public static Parcelable.Creator<IdValueModel> CREATOR = new Parcelable.Creator<IdValueModel>() {
        @Override
        public IdValueModel createFromParcel(Parcel source) {
            return new IdValueModel(source);
        }

        @Override
        public IdValueModel[] newArray(int size) {
            return new IdValueModel[size];
        }
    };

}
