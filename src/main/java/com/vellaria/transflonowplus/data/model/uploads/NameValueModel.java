/*
 * Pairs a name with a value and parcels both as strings, name first. The Parcel constructor,
 * called by CREATOR, reads them back in that same order, and either value may be null.
 */
package com.vellaria.transflonowplus.data.model.uploads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A named value: a field of an upload or a metadata entry of a load or a batch.
 */
public class NameValueModel implements Parcelable {
    private String name;
    private String value;

    public NameValueModel() {
    }

    /**
     * The read order must mirror writeToParcel; swapping the two reads would exchange name and
     * value on the receiving side.
     */
    protected NameValueModel(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public NameValueModel(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    /**
     * CREATOR is the public static field Android looks up to rebuild instances from a parcel.
     */
    public static final Creator<NameValueModel> CREATOR = new Creator<NameValueModel>() {
        @Override
        public NameValueModel createFromParcel(Parcel source) {
            return new NameValueModel(source);
        }

        @Override
        public NameValueModel[] newArray(int size) {
            return new NameValueModel[size];
        }
    };
}
