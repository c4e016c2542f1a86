/*
 * Adds nothing to TODBatchViewerActivity. TODViewerSplit passes it to ActivitySplitter as the
 * second class.
 */
package com.vellaria.transflonowplus.ui.gross.tod.viewer;

import com.vellaria.transflonowplus.ui.activities.ondemand.TODBatchViewerActivity;

public class TODBatchViewerActivityLandscape extends TODBatchViewerActivity {
}
