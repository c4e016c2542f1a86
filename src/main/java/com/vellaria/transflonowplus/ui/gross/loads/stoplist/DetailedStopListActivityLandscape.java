/*
 * Adds nothing to DetailedStopListActivity, so it runs that screen unchanged under its own class.
 */
package com.vellaria.transflonowplus.ui.gross.loads.stoplist;

import com.vellaria.transflonowplus.ui.activities.loads.stopslist.DetailedStopListActivity;

public class DetailedStopListActivityLandscape extends DetailedStopListActivity {
}
