/*
 * Adds no code; all behaviour is inherited from DashboardV3Activity.
 */
package com.vellaria.transflonowplus.ui.gross.home;

import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.DashboardV3Activity;

public class DashboardV3ActivityLandscape extends DashboardV3Activity {
}
