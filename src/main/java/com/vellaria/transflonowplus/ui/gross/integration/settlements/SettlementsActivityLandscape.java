/*
 * Adds no code; all behaviour is inherited from SettlementsActivity.
 */
package com.vellaria.transflonowplus.ui.gross.integration.settlements;

import com.vellaria.transflonowplus.ui.activities.settlements.SettlementsActivity;

public class SettlementsActivityLandscape extends SettlementsActivity {
}
