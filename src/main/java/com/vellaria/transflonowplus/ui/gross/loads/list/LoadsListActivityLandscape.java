/*
 * Adds no code; all behaviour is inherited from LoadsListActivity.
 */
package com.vellaria.transflonowplus.ui.gross.loads.list;

import com.vellaria.transflonowplus.ui.activities.loads.LoadsListActivity;

public class LoadsListActivityLandscape extends LoadsListActivity {
}
