package com.vellaria.transflonowplus.ui.gross.drivewyze.dash;

import com.vellaria.transflonowplus.drivewyze.ui.activity.DwDashboardActivity;

/**
 * The landscape form of DwDashboardActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as DwDashboardActivity; its manifest entry fixes the landscape orientation.
 */
public class DwDashboardActivityLandscape extends DwDashboardActivity {
}
