package com.vellaria.transflonowplus.ui.gross.loads.states;

import com.vellaria.transflonowplus.ui.activities.loads.LoadsStatesActivity;

/**
 * The landscape form of LoadsStatesActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as LoadsStatesActivity; its manifest entry fixes the landscape orientation.
 */
public class LoadsStatesActivityLandscape extends LoadsStatesActivity {
}
