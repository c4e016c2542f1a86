/*
 * Bundles a power unit number, fleet id, token and token id for a logout call, as four Strings
 * that travel in a Parcel. The constructor sets all four at once; setters can change them later.
 * The parcel order matches the constructor's argument order.
 */
package com.vellaria.transflonowplus.drivewyze.data.model.net.request;

import android.os.Parcel;
import android.os.Parcelable;

public class LogoutRequest implements Parcelable {

    private String powerUnitNumber;

    private String fleetId;

    private String token;

    private String tokenId;

    /**
     * All four parameters are Strings, so swapping two arguments still compiles and silently
     * stores the wrong values; keep the order powerUnitNumber, fleetId, token, tokenId.
     */
    public LogoutRequest(String powerUnitNumber, String fleetId, String token, String tokenId) {
        this.powerUnitNumber = powerUnitNumber;
        this.fleetId = fleetId;
        this.token = token;
        this.tokenId = tokenId;
    }

    public String getPowerUnitNumber() {
        return powerUnitNumber;
    }

    public void setPowerUnitNumber(String powerUnitNumber) {
        this.powerUnitNumber = powerUnitNumber;
    }

    public String getFleetId() {
        return fleetId;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(powerUnitNumber);
        parcel.writeString(fleetId);
        parcel.writeString(token);
        parcel.writeString(tokenId);
    }

    public static final Parcelable.Creator<LogoutRequest> CREATOR
            = new Parcelable.Creator<LogoutRequest>() {
        public LogoutRequest createFromParcel(Parcel in) {
            return new LogoutRequest(in);
        }

        public LogoutRequest[] newArray(int size) {
            return new LogoutRequest[size];
        }
    };

    /**
     * Mirrors writeToParcel slot for slot; a mismatch would shift values into the wrong fields
     * without any error.
     */
    protected LogoutRequest(Parcel in) {
        powerUnitNumber = in.readString();
        fleetId = in.readString();
        token = in.readString();
        tokenId = in.readString();
    }
}
