package com.vellaria.transflonowplus.ui.gross.loads.scanlist;

import com.vellaria.transflonowplus.ui.activities.loads.LoadsScanListActivity;

/**
 * The landscape form of LoadsScanListActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as LoadsScanListActivity; its manifest entry fixes the landscape orientation.
 */
public class LoadsScanListActivityLandscape extends LoadsScanListActivity {
}
