/*
 * Holds the fleet's integration server URL, API key and two feature flags, can copy itself, and
 * carries its values across an Android Parcel. The Parcel constructor reads two strings then two
 * byte-coded flags in the order writeToParcel writes them.
 */
package com.vellaria.transflonowplus.data.model.recipients;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The fleet's own server for fuel network and points of interest: its URL and API key.
 */
public class CustomerIntegrationModel implements Parcelable {
    private String serverUrl;
    private String apiKey;
    private boolean fuelNetworkEnabled;
    private boolean pointsOfInterestEnabled;

    public CustomerIntegrationModel() {
    }

    protected CustomerIntegrationModel(Parcel in) {
        serverUrl = in.readString();
        apiKey = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        fuelNetworkEnabled = in.readByte() != 0;
        pointsOfInterestEnabled = in.readByte() != 0;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getApiKey() {
        return apiKey;
    }

    public boolean isFuelNetworkEnabled() {
        return fuelNetworkEnabled;
    }

    public boolean isPointsOfInterestEnabled() {
        return pointsOfInterestEnabled;
    }

    @Override
    public CustomerIntegrationModel clone() {
        CustomerIntegrationModel copy = new CustomerIntegrationModel();
        copy.serverUrl = serverUrl;
        copy.apiKey = apiKey;
        copy.fuelNetworkEnabled = fuelNetworkEnabled;
        copy.pointsOfInterestEnabled = pointsOfInterestEnabled;
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serverUrl);
        dest.writeString(apiKey);
        dest.writeByte(fuelNetworkEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(pointsOfInterestEnabled ? (byte) 1 : (byte) 0);
    }

    public static final Creator<CustomerIntegrationModel> CREATOR = new Creator<CustomerIntegrationModel>() {
        @Override
        public CustomerIntegrationModel createFromParcel(Parcel source) {
            return new CustomerIntegrationModel(source);
        }

        @Override
        public CustomerIntegrationModel[] newArray(int size) {
            return new CustomerIntegrationModel[size];
        }
    };
}
