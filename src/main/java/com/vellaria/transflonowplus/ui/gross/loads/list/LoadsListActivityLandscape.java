package com.vellaria.transflonowplus.ui.gross.loads.list;

import com.vellaria.transflonowplus.ui.activities.loads.LoadsListActivity;

/**
 * The landscape form of LoadsListActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as LoadsListActivity; its manifest entry fixes the landscape orientation.
 */
public class LoadsListActivityLandscape extends LoadsListActivity {
}
