// Stand-in for the Drivewyze SDK: the driver of the session.
package com.drivewyze.entities;

public class DriverEntity {
    private String externalId;

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }
}
