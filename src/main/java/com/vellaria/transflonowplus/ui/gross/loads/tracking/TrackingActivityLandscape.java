/*
 * Adds nothing to TrackingActivity, so it runs that screen unchanged under its own class.
 */
package com.vellaria.transflonowplus.ui.gross.loads.tracking;

import com.vellaria.transflonowplus.ui.activities.loads.TrackingActivity;

public class TrackingActivityLandscape extends TrackingActivity {
}
