/*
 * Holds a subscription type and a list of countries, and lets callers list the country names or
 * find a country by one of those names. The countries list is kept non-null: it starts empty, is
 * filled in place when read from a Parcel, and setCountries replaces null with an empty list.
 * Parcel order is subscription type first, then countries.
 */
package com.vellaria.transflonowplus.data.model.configs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DrivewyzeOptionsModel implements Parcelable {
    /**
     * Created at declaration so the Parcel constructor has a list for readTypedList to fill.
     */
    private List<CountryModel> countries = new ArrayList<>();
    private String subscriptionType;

    public DrivewyzeOptionsModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes subscriptionType before countries, unlike the field order; the Parcel constructor
        // follows this write order.
        dest.writeString(this.subscriptionType);
        dest.writeTypedList(this.countries);
    }

    private DrivewyzeOptionsModel(Parcel in) {
        this.subscriptionType = in.readString();
        in.readTypedList(this.countries, CountryModel.CREATOR);
    }

    public static final Parcelable.Creator<DrivewyzeOptionsModel> CREATOR = new Parcelable.Creator<DrivewyzeOptionsModel>() {
        @Override
        public DrivewyzeOptionsModel createFromParcel(Parcel in) {
            return new DrivewyzeOptionsModel(in);
        }

        @Override
        public DrivewyzeOptionsModel[] newArray(int size) {
            return new DrivewyzeOptionsModel[size];
        }
    };

    public String getSubscriptionType() {
        return subscriptionType;
    }

    public List<CountryModel> getCountries() {
        return countries;
    }

    /**
     * Turns null into an empty list so that getCountryDisplayNames and getCountry can loop without
     * a null check.
     */
    public void setCountries(List<CountryModel> countries) {
        this.countries = countries;

        if (this.countries == null) {
            this.countries = new ArrayList<>();
        }
    }

    /**
     * Returns a new list with one name per country, in list order; no countries gives an empty
     * list.
     */
    public ArrayList<String> getCountryDisplayNames() {
        ArrayList<String> displayNames = new ArrayList<>();

        for (CountryModel c : countries) {
            displayNames.add(c.getName());
        }

        return displayNames;
    }

    /**
     * Returns the first country whose name equals displayName exactly, case included, or null when
     * none matches; with two countries of the same name only the earlier one is found.
     */
    public CountryModel getCountry(String displayName) {
        for (CountryModel c : countries) {
            if (c.getName().equals(displayName)) {
                return c;
            }
        }

        return null;
    }
}
