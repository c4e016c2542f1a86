/*
 * Adds no code; all behaviour is inherited from DwVehicleSelectActivity.
 */
package com.vellaria.transflonowplus.ui.gross.drivewyze.vehicle;

import com.vellaria.transflonowplus.drivewyze.ui.activity.DwVehicleSelectActivity;

public class DwVehicleSelectActivityLandscape extends DwVehicleSelectActivity {
}
