package com.vellaria.transflonowplus.drivewyze.ui.listener;

import com.vellaria.transflonowplus.drivewyze.data.model.DWVehicleModel;

/**
 * Hears which vehicle the driver picked from the list.
 */
public interface OnVehicleSelectedListener {
    void onVehicleSelected(DWVehicleModel vehicle);
}
