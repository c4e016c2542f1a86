package com.vellaria.transflonowplus.ui.gross.loads.stoplist;

import com.vellaria.transflonowplus.ui.activities.loads.stopslist.DetailedStopListActivity;

/**
 * The landscape form of DetailedStopListActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as DetailedStopListActivity; its manifest entry fixes the landscape orientation.
 */
public class DetailedStopListActivityLandscape extends DetailedStopListActivity {
}
