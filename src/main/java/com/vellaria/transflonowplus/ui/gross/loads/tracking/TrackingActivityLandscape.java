package com.vellaria.transflonowplus.ui.gross.loads.tracking;

import com.vellaria.transflonowplus.ui.activities.loads.TrackingActivity;

/**
 * The landscape form of TrackingActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as TrackingActivity; its manifest entry fixes the landscape orientation.
 */
public class TrackingActivityLandscape extends TrackingActivity {
}
