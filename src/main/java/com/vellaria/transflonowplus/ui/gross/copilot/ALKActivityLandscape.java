package com.vellaria.transflonowplus.ui.gross.copilot;

import com.vellaria.transflonowplus.ui.activities.alk.ALKActivity;

/**
 * The landscape form of ALKActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as ALKActivity; its manifest entry fixes the landscape orientation.
 */
public class ALKActivityLandscape extends ALKActivity {
}
