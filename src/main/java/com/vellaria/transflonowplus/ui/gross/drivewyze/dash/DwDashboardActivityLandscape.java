/*
 * Adds no code; all behaviour is inherited from DwDashboardActivity.
 */
package com.vellaria.transflonowplus.ui.gross.drivewyze.dash;

import com.vellaria.transflonowplus.drivewyze.ui.activity.DwDashboardActivity;

public class DwDashboardActivityLandscape extends DwDashboardActivity {
}
