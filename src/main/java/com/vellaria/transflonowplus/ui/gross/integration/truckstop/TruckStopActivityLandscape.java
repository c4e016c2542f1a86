package com.vellaria.transflonowplus.ui.gross.integration.truckstop;

import com.vellaria.transflonowplus.ui.activities.truckstop.TruckStopActivity;

/**
 * The landscape form of TruckStopActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as TruckStopActivity; its manifest entry fixes the landscape orientation.
 */
public class TruckStopActivityLandscape extends TruckStopActivity {
}
