package com.vellaria.transflonowplus.ui.gross.integration.fuel;

import com.vellaria.transflonowplus.ui.activities.fuelnetwork.FuelNetworkActivity;

/**
 * The landscape form of FuelNetworkActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as FuelNetworkActivity; its manifest entry fixes the landscape orientation.
 */
public class FuelNetworkActivityLandscape extends FuelNetworkActivity {
}
