/*
 * Adds no code; all behaviour is inherited from LoadsScanListActivity.
 */
package com.vellaria.transflonowplus.ui.gross.loads.scanlist;

import com.vellaria.transflonowplus.ui.activities.loads.LoadsScanListActivity;

public class LoadsScanListActivityLandscape extends LoadsScanListActivity {
}
