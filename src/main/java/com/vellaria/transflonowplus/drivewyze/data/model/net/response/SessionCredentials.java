/*
 * Holds the identifiers and token pair returned for a session: driver and vehicle external ids,
 * power unit number, token, token id and fleet id. The only public constructor is empty, so
 * callers fill it through setters. It travels as a Parcel of six Strings written and read in one
 * fixed order, which CREATOR uses to rebuild a copy.
 */
package com.vellaria.transflonowplus.drivewyze.data.model.net.response;

import android.os.Parcel;
import android.os.Parcelable;

public class SessionCredentials implements Parcelable {

    private String driverExternalId;

    private String vehicleExternalId;

    private String powerUnitNumber;

    private String token;

    private String tokenId;

    private String fleetId;

    /**
     * All six fields start null; a field stays null if its setter is never called.
     */
    public SessionCredentials() {
    }

    public String getDriverExternalId() {
        return driverExternalId;
    }

    public void setDriverExternalId(String driverExternalId) {
        this.driverExternalId = driverExternalId;
    }

    public String getVehicleExternalId() {
        return vehicleExternalId;
    }

    public void setVehicleExternalId(String vehicleExternalId) {
        this.vehicleExternalId = vehicleExternalId;
    }

    public String getPowerUnitNumber() {
        return powerUnitNumber;
    }

    public void setPowerUnitNumber(String powerUnitNumber) {
        this.powerUnitNumber = powerUnitNumber;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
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
        parcel.writeString(driverExternalId);
        parcel.writeString(vehicleExternalId);
        parcel.writeString(powerUnitNumber);
        parcel.writeString(token);
        parcel.writeString(tokenId);
        parcel.writeString(fleetId);
    }

    public static final Parcelable.Creator<SessionCredentials> CREATOR
            = new Parcelable.Creator<SessionCredentials>() {
        public SessionCredentials createFromParcel(Parcel in) {
            return new SessionCredentials(in);
        }

        public SessionCredentials[] newArray(int size) {
            return new SessionCredentials[size];
        }
    };

    /**
     * Reads the six slots back in write order; adding a field means adding it at the same position
     * here and in writeToParcel.
     */
    protected SessionCredentials(Parcel in) {
        driverExternalId = in.readString();
        vehicleExternalId = in.readString();
        powerUnitNumber = in.readString();
        token = in.readString();
        tokenId = in.readString();
        fleetId = in.readString();
    }
}
