package com.vellaria.transflonowplus.drivewyze.data.model.net.request;

import com.vellaria.transflonowplus.drivewyze.data.model.DWUser;

/**
 * The driver, carrier and vehicle details that are saved on the server before a Drivewyze
 * session starts, copied from the driver's profile. A null user gives empty details.
 */
public class DriverInfo {
    private String email;
    private String eldUserName;
    private String firstName;
    private String lastName;
    private String carrierName;
    private int carrierDOT;
    private String powerUnitNumber;
    private String vin;
    private String licensePlate;
    private String plateJurisdiction;
    private String trailerNumber;
    private String fleetId;

    public DriverInfo(DWUser user) {
        if (user == null) return;
        email = user.getEmail();
        eldUserName = user.getEldUserName();
        firstName = user.getFirstName();
        lastName = user.getLastName();
        carrierName = user.getCarrierName();
        carrierDOT = user.getCarrierDOT();
        powerUnitNumber = user.getPowerUnitNumber();
        vin = user.getVin();
        licensePlate = user.getLicensePlate();
        plateJurisdiction = user.getPlateJurisdiction();
        trailerNumber = user.getTrailerNumber();
        fleetId = user.getFleetId();
    }
}
