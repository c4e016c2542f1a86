package com.vellaria.transflonowplus.ui.gross.drivewyze.vehicle;

import com.vellaria.transflonowplus.drivewyze.ui.activity.DwVehicleSelectActivity;

/**
 * The landscape form of DwVehicleSelectActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as DwVehicleSelectActivity; its manifest entry fixes the landscape orientation.
 */
public class DwVehicleSelectActivityLandscape extends DwVehicleSelectActivity {
}
