package com.vellaria.transflonowplus.ui.gross.loads.stop;

import com.vellaria.transflonowplus.ui.activities.loads.LoadStopActivity;

/**
 * The landscape form of LoadStopActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as LoadStopActivity; its manifest entry fixes the landscape orientation.
 */
public class LoadStopActivityLandscape extends LoadStopActivity {
}
