// Stand-in for the Drivewyze SDK: what a drive manager session is started with.
package com.drivewyze.entities;

public class EntityInfo {
    private CredentialEntity credential;
    private ResellerEntity reseller;
    private VehicleEntity vehicle;
    private DriverEntity driver;

    public CredentialEntity getCredential() {
        return credential;
    }

    public void setCredential(CredentialEntity credential) {
        this.credential = credential;
    }

    public ResellerEntity getReseller() {
        return reseller;
    }

    public void setReseller(ResellerEntity reseller) {
        this.reseller = reseller;
    }

    public VehicleEntity getVehicle() {
        return vehicle;
    }

    public void setVehicle(VehicleEntity vehicle) {
        this.vehicle = vehicle;
    }

    public DriverEntity getDriver() {
        return driver;
    }

    public void setDriver(DriverEntity driver) {
        this.driver = driver;
    }
}
