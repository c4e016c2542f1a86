package com.vellaria.transflonowplus.eld.geotab.elb;

/**
 * The screen that ELBManager asks for the driver's odometer reading.
 */
public interface ELBListener {
    void showOdometerDialog();
}
