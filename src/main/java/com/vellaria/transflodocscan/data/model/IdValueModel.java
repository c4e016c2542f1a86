/*
 * Holds a pair of strings, an id and a value, that can be passed between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must handle the two strings in the same
 * order. The setters return this so calls can be chained, as in new IdValueModel("a",
 * "b").setValue("c").
 */
package com.vellaria.transflodocscan.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IdValueModel implements Parcelable {


    /**
     * Rebuilds instances through the private Parcel constructor; newArray only allocates an array
     * of nulls.
     */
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
    private String id;
    private String value;

    public IdValueModel(String id, String value) {
        this.id = id;
        this.value = value;
    }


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

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(value);


    }

    /* Must be read in exactly the same order as written above */
    private IdValueModel(Parcel in) {
        id = in.readString();
        value = in.readString();
    }
    /**
     * Builds a fresh instance from the current id and value instead of calling super.clone(), so
     * it needs no Cloneable and throws nothing.
     */
    @Override
    public IdValueModel clone() {
        return new IdValueModel(id, value);
    }
}
