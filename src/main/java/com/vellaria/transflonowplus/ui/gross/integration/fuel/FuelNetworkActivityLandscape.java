/*
 * Adds no code; all behaviour is inherited from FuelNetworkActivity.
 */
package com.vellaria.transflonowplus.ui.gross.integration.fuel;

import com.vellaria.transflonowplus.ui.activities.fuelnetwork.FuelNetworkActivity;

public class FuelNetworkActivityLandscape extends FuelNetworkActivity {
}
