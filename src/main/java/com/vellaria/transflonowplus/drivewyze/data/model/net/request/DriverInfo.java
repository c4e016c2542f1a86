package com.vellaria.transflonowplus.drivewyze.data.model.net.request;

import com.vellaria.transflonowplus.drivewyze.data.model.DWUser;

/**
 * The driver, carrier and vehicle details that are saved on the server before a Drivewyze
 * session starts: a copy of the driver's profile. A null user gives empty details.
 */
public class DriverInfo extends DWUser {

    public DriverInfo(DWUser user) {
        if (user == null) return;
        setEmail(user.getEmail());
        setEldUserName(user.getEldUserName());
        setFirstName(user.getFirstName());
        setLastName(user.getLastName());
        setCarrierName(user.getCarrierName());
        setCarrierDOT(user.getCarrierDOT());
        setPowerUnitNumber(user.getPowerUnitNumber());
        setVin(user.getVin());
        setLicensePlate(user.getLicensePlate());
        setPlateJurisdiction(user.getPlateJurisdiction());
        setTrailerNumber(user.getTrailerNumber());
        setFleetId(user.getFleetId());
        setComplete(user.isComplete());
    }
}
