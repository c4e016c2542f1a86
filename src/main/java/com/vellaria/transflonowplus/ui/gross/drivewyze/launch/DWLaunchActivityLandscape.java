/*
 * Adds no code; all behaviour is inherited from DWLaunchActivity.
 */
package com.vellaria.transflonowplus.ui.gross.drivewyze.launch;

import com.vellaria.transflonowplus.drivewyze.ui.activity.DWLaunchActivity;

public class DWLaunchActivityLandscape extends DWLaunchActivity {
}
