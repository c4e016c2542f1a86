package com.vellaria.transflonowplus.ui.gross.drivewyze.launch;

import com.vellaria.transflonowplus.drivewyze.ui.activity.DWLaunchActivity;

/**
 * The landscape form of DWLaunchActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as DWLaunchActivity; its manifest entry fixes the landscape orientation.
 */
public class DWLaunchActivityLandscape extends DWLaunchActivity {
}
