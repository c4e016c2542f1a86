/*
 * Adds nothing to LoadsStatesActivity. LoadStateSplit passes it to ActivitySplitter as the second
 * class.
 */
package com.vellaria.transflonowplus.ui.gross.loads.states;

import com.vellaria.transflonowplus.ui.activities.loads.LoadsStatesActivity;

public class LoadsStatesActivityLandscape extends LoadsStatesActivity {
}
