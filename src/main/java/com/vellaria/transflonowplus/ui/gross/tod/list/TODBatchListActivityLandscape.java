package com.vellaria.transflonowplus.ui.gross.tod.list;

import com.vellaria.transflonowplus.ui.activities.ondemand.TODBatchListActivity;

/**
 * The landscape form of TODBatchListActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as TODBatchListActivity; its manifest entry fixes the landscape orientation.
 */
public class TODBatchListActivityLandscape extends TODBatchListActivity {
}
