/*
 * Carries a list of event strings across Android parcels: writeToParcel writes the list, and the
 * Parcel constructor, reached through CREATOR, reads it back from the same position.
 */
package com.vellaria.transflonowplus.data.model.recipients;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * The fleet's ELD options: the duty statuses whose changes are reported to it.
 */
public class GeotabOptions implements Parcelable {
    private List<String> events = new ArrayList<>();

    public GeotabOptions() {
    }

    protected GeotabOptions(Parcel in) {
        // Fills the list the field initializer already created rather than replacing it, so events
        // stays non-null after unparceling.
        in.readStringList(events);
    }

    public List<String> getEvents() {
        return events;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(events);
    }

    public static final Creator<GeotabOptions> CREATOR = new Creator<GeotabOptions>() {
        @Override
        public GeotabOptions createFromParcel(Parcel source) {
            return new GeotabOptions(source);
        }

        @Override
        public GeotabOptions[] newArray(int size) {
            return new GeotabOptions[size];
        }
    };
}
