/*
 * Holds a measure as a double value with a unit string and carries it across an Android Parcel.
 * The Parcel constructor reads value then unit, the same order writeToParcel writes them, so the
 * two must always change together.
 */
package com.vellaria.transflonowplus.data.model.loads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A measure (weight, height, volume) as a value and its unit.
 */
public class ValueUnitModel implements Parcelable {
    private double value;
    private String unit;

    public ValueUnitModel() {
    }

    public ValueUnitModel(double value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    protected ValueUnitModel(Parcel in) {
        value = in.readDouble();
        unit = in.readString();
    }

    public double getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * "value unit", e.g. "340.0 lb".
     */
    @Override
    public String toString() {
        // String concatenation prints the double in Java's default form, so a value of 340 gives
        // "340.0 lb", and a null unit prints as "null".
        return value + " " + unit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(value);
        dest.writeString(unit);
    }

    public static final Creator<ValueUnitModel> CREATOR = new Creator<ValueUnitModel>() {
        @Override
        public ValueUnitModel createFromParcel(Parcel source) {
            return new ValueUnitModel(source);
        }

        @Override
        public ValueUnitModel[] newArray(int size) {
            return new ValueUnitModel[size];
        }
    };
}
