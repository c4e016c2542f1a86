package com.vellaria.transflonowplus.ui.gross.integration.settlements;

import com.vellaria.transflonowplus.ui.activities.settlements.SettlementsActivity;

/**
 * The landscape form of SettlementsActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as SettlementsActivity; its manifest entry fixes the landscape orientation.
 */
public class SettlementsActivityLandscape extends SettlementsActivity {
}
