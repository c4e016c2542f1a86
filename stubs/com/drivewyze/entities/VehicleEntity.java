// Stand-in for the Drivewyze SDK: the vehicle of the session.
package com.drivewyze.entities;

public class VehicleEntity {
    private String externalId;

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }
}
