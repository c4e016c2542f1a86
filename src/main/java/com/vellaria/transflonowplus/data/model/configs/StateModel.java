/*
 * A state's name and code, parcelled name first and code second. Only the Parcel constructor sets
 * its fields here; one built with the no-argument constructor keeps both null.
 */
package com.vellaria.transflonowplus.data.model.configs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A state (or province) by display name and code.
 */
public class StateModel implements Parcelable {
    private String name;
    private String code;

    public StateModel() {
    }

    /**
     * Order must match writeToParcel: name, then code.
     */
    private StateModel(Parcel in) {
        name = in.readString();
        code = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
    }

    public static final Creator<StateModel> CREATOR = new Creator<StateModel>() {
        @Override
        public StateModel createFromParcel(Parcel source) {
            return new StateModel(source);
        }

        @Override
        public StateModel[] newArray(int size) {
            return new StateModel[size];
        }
    };
}
