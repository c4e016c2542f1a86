/*
 * Adds no code; all behaviour is inherited from TruckStopActivity.
 */
package com.vellaria.transflonowplus.ui.gross.integration.truckstop;

import com.vellaria.transflonowplus.ui.activities.truckstop.TruckStopActivity;

public class TruckStopActivityLandscape extends TruckStopActivity {
}
