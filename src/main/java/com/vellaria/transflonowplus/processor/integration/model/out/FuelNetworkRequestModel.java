package com.vellaria.transflonowplus.processor.integration.model.out;

/**
 * Asks the customer's server for its fuel network around a position.
 */
public class FuelNetworkRequestModel {

    private final double latitude;
    private final double longitude;

    public FuelNetworkRequestModel(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
