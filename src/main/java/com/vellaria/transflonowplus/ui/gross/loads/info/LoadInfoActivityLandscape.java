/*
 * Adds no code; all behaviour is inherited from LoadInfoActivity.
 */
package com.vellaria.transflonowplus.ui.gross.loads.info;

import com.vellaria.transflonowplus.ui.activities.loads.LoadInfoActivity;

public class LoadInfoActivityLandscape extends LoadInfoActivity {
}
