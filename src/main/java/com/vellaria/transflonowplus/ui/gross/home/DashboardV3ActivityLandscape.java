package com.vellaria.transflonowplus.ui.gross.home;

import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.DashboardV3Activity;

/**
 * The landscape form of DashboardV3Activity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as DashboardV3Activity; its manifest entry fixes the landscape orientation.
 */
public class DashboardV3ActivityLandscape extends DashboardV3Activity {
}
