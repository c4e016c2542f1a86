/*
 * Holds five counts of loads by state, each with a getter and setter, and a list of load ids that
 * has no setter and is filled through the list getCurrentInTransit returns. It passes through a
 * Parcel as the five ints followed by the id list.
 */
package com.vellaria.transflonowplus.data.model.loads;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The number of a fleet's loads in each state, as the server counts them or as counted from the
 * stored loads, with the ids of the loads in transit that still have a stop to make.
 */
public class CountersModel implements Parcelable {
    private int available;
    private int accepted;
    private int inTransit;
    private int delivered;
    private int declined;
    /**
     * Created with the object, so the Parcel constructor can read into it and the getter never
     * returns null.
     */
    private List<Long> currentInTransit = new ArrayList<>();

    public CountersModel() {
    }

    protected CountersModel(Parcel in) {
        // The reads must follow the write order in writeToParcel exactly: available, accepted,
        // inTransit, delivered, declined, then the list; a swap on one side only would put one
        // count into another.
        available = in.readInt();
        accepted = in.readInt();
        inTransit = in.readInt();
        delivered = in.readInt();
        declined = in.readInt();
        // The class loader of Long lets readList rebuild the boxed ids that writeList wrote.
        in.readList(currentInTransit, Long.class.getClassLoader());
    }

    public int getAvailable() {
        return available;
    }

    public int getAccepted() {
        return accepted;
    }

    public int getInTransit() {
        return inTransit;
    }

    public int getDelivered() {
        return delivered;
    }

    public int getDeclined() {
        return declined;
    }

    public List<Long> getCurrentInTransit() {
        return currentInTransit;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public void setAccepted(int accepted) {
        this.accepted = accepted;
    }

    public void setInTransit(int inTransit) {
        this.inTransit = inTransit;
    }

    public void setDelivered(int delivered) {
        this.delivered = delivered;
    }

    public void setDeclined(int declined) {
        this.declined = declined;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(available);
        dest.writeInt(accepted);
        dest.writeInt(inTransit);
        dest.writeInt(delivered);
        dest.writeInt(declined);
        dest.writeList(currentInTransit);
    }

    public static final Creator<CountersModel> CREATOR = new Creator<CountersModel>() {
        @Override
        public CountersModel createFromParcel(Parcel source) {
            return new CountersModel(source);
        }

        @Override
        public CountersModel[] newArray(int size) {
            return new CountersModel[size];
        }
    };
}
