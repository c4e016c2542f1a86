package com.vellaria.transflonowplus.ui.gross.loads.info;

import com.vellaria.transflonowplus.ui.activities.loads.LoadInfoActivity;

/**
 * The landscape form of LoadInfoActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as LoadInfoActivity; its manifest entry fixes the landscape orientation.
 */
public class LoadInfoActivityLandscape extends LoadInfoActivity {
}
