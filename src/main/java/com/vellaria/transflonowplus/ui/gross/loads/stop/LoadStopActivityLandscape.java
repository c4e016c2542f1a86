/*
 * Adds nothing to LoadStopActivity, so it runs that screen unchanged under its own class.
 */
package com.vellaria.transflonowplus.ui.gross.loads.stop;

import com.vellaria.transflonowplus.ui.activities.loads.LoadStopActivity;

public class LoadStopActivityLandscape extends LoadStopActivity {
}
