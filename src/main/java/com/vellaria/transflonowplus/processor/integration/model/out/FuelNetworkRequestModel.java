package com.vellaria.transflonowplus.processor.integration.model.out;

/**
 * Asks the customer's server for its fuel network, around the driver's position when it is known.
 */
public class FuelNetworkRequestModel {

    private Double latitude;
    private Double longitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
