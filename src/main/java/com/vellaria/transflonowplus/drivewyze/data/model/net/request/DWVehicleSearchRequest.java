/*
 * Carries the fleet id for a vehicle search and can cross component boundaries as a one-string
 * Parcel.
 */
package com.vellaria.transflonowplus.drivewyze.data.model.net.request;

import android.os.Parcel;
import android.os.Parcelable;

public class DWVehicleSearchRequest implements Parcelable {

    private String fleetId;

    /**
     * There is no no-arg constructor, so code outside this class must always supply a fleet id,
     * which may still be null.
     */
    public DWVehicleSearchRequest(String fleetId) {
        this.fleetId = fleetId;
    }

    public String getFleetId() {
        return fleetId;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(fleetId);
    }

    public static final Parcelable.Creator<DWVehicleSearchRequest> CREATOR
            = new Parcelable.Creator<DWVehicleSearchRequest>() {
        public DWVehicleSearchRequest createFromParcel(Parcel in) {
            return new DWVehicleSearchRequest(in);
        }

        public DWVehicleSearchRequest[] newArray(int size) {
            return new DWVehicleSearchRequest[size];
        }
    };

    /**
     * Reads back the single string that writeToParcel wrote.
     */
    protected DWVehicleSearchRequest(Parcel in) {
        fleetId = in.readString();
    }
}
