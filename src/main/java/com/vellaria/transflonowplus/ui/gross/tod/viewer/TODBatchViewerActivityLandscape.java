package com.vellaria.transflonowplus.ui.gross.tod.viewer;

import com.vellaria.transflonowplus.ui.activities.ondemand.TODBatchViewerActivity;

/**
 * The landscape form of TODBatchViewerActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as TODBatchViewerActivity; its manifest entry fixes the landscape orientation.
 */
public class TODBatchViewerActivityLandscape extends TODBatchViewerActivity {
}
