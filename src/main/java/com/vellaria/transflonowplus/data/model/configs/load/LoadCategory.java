/*
 * The label and hidden flag of one load state, moved between components as a Parcel, with the flag
 * stored as one byte (1 for hidden, 0 otherwise).
 */
package com.vellaria.transflonowplus.data.model.configs.load;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the fleet shows one load state: its label, or hidden.
 */
public class LoadCategory implements Parcelable {
    private String label;
    /**
     * False by default, so a category built without a value is not hidden.
     */
    private boolean hidden;

    public LoadCategory() {
    }

    private LoadCategory(Parcel in) {
        label = in.readString();
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        hidden = in.readByte() != 0;
    }

    public String getLabel() {
        return label;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeByte(hidden ? (byte) 1 : (byte) 0);
    }

    public static final Creator<LoadCategory> CREATOR = new Creator<LoadCategory>() {
        @Override
        public LoadCategory createFromParcel(Parcel source) {
            return new LoadCategory(source);
        }

        @Override
        public LoadCategory[] newArray(int size) {
            return new LoadCategory[size];
        }
    };
}
