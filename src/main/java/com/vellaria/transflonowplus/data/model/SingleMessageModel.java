/*
 * Wraps a single message string, readable only through its getter, and moves it through a Parcel
 * as one string.
 */
package com.vellaria.transflonowplus.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SingleMessageModel implements Parcelable {
    private String message;

    public SingleMessageModel() {
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
    }

    /**
     * Only the Parcel path fills message; an instance from the public constructor returns null
     * from getMessage.
     */
    private SingleMessageModel(Parcel in) {
        this.message = in.readString();
    }

    public static Parcelable.Creator<SingleMessageModel> CREATOR = new Parcelable.Creator<SingleMessageModel>() {
        @Override
        public SingleMessageModel createFromParcel(Parcel source) {
            return new SingleMessageModel(source);
        }

        @Override
        public SingleMessageModel[] newArray(int size) {
            return new SingleMessageModel[size];
        }
    };
}
