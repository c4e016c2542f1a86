/*
 * Adds nothing to TODBatchListActivity. TODListSplit passes it to ActivitySplitter as the second
 * class.
 */
package com.vellaria.transflonowplus.ui.gross.tod.list;

import com.vellaria.transflonowplus.ui.activities.ondemand.TODBatchListActivity;

public class TODBatchListActivityLandscape extends TODBatchListActivity {
}
