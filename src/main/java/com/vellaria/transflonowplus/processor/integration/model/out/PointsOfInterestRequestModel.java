package com.vellaria.transflonowplus.processor.integration.model.out;

/**
 * Asks the customer's server for the points of interest of one load.
 */
public class PointsOfInterestRequestModel {

    private final String loadNumber;

    public PointsOfInterestRequestModel(String loadNumber) {
        this.loadNumber = loadNumber;
    }
}
