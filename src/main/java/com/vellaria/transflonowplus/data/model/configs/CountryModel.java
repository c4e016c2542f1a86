/*
 * A country and its states, passed between components as a Parcel; each state round-trips through
 * StateModel's CREATOR with its name and code.
 */
package com.vellaria.transflonowplus.data.model.configs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A country of the weigh-station bypass options, with its states.
 */
public class CountryModel implements Parcelable {
    private String name;
    /**
     * Starts as an empty list, so a country with no states gives an empty list and readTypedList
     * has a list to fill.
     */
    private List<StateModel> states = new ArrayList<>();

    public CountryModel() {
    }

    private CountryModel(Parcel in) {
        name = in.readString();
        in.readTypedList(states, StateModel.CREATOR);
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<StateModel> getStates() {
        return states;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(states);
    }

    public static final Creator<CountryModel> CREATOR = new Creator<CountryModel>() {
        @Override
        public CountryModel createFromParcel(Parcel source) {
            return new CountryModel(source);
        }

        @Override
        public CountryModel[] newArray(int size) {
            return new CountryModel[size];
        }
    };
}
