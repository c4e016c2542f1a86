/*
 * Carries a driver id, power unit number and fleet id for opening a session, and can be passed as
 * a three-string Parcel. It can be built empty and filled with setters, or built in one call.
 */
package com.vellaria.transflonowplus.drivewyze.data.model.net.request;

import android.os.Parcel;
import android.os.Parcelable;

public class SessionRequest implements Parcelable {
    private String driverId;

    private String powerUnitNumber;

    private String fleetId;

    /**
     * Leaves all three fields null until the setters run.
     */
    public SessionRequest() {
    }

    /**
     * Argument order is driverId, powerUnitNumber, fleetId; all are Strings, so the compiler will
     * not catch a swap.
     */
    public SessionRequest(String driverId, String powerUnitNumber, String fleetId) {
        this.driverId = driverId;
        this.powerUnitNumber = powerUnitNumber;
        this.fleetId = fleetId;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getPowerUnitNumber() {
        return powerUnitNumber;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setPowerUnitNumber(String powerUnitNumber) {
        this.powerUnitNumber = powerUnitNumber;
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
        parcel.writeString(driverId);
        parcel.writeString(powerUnitNumber);
        parcel.writeString(fleetId);
    }

    public static final Parcelable.Creator<SessionRequest> CREATOR
            = new Parcelable.Creator<SessionRequest>() {
        public SessionRequest createFromParcel(Parcel in) {
            return new SessionRequest(in);
        }

        public SessionRequest[] newArray(int size) {
            return new SessionRequest[size];
        }
    };

    /**
     * Positional read matching writeToParcel; reordering either side scrambles the three values.
     */
    protected SessionRequest(Parcel in) {
        driverId = in.readString();
        powerUnitNumber = in.readString();
        fleetId = in.readString();
    }

}
