/*
 * Adds no code; all behaviour is inherited from ContentsInfoActivity.
 */
package com.vellaria.transflonowplus.ui.gross.loads.contents;

import com.vellaria.transflonowplus.ui.activities.loads.ContentsInfoActivity;

public class ContentsInfoActivityLandscape extends ContentsInfoActivity {
}
