/*
 * Adds no code; all behaviour is inherited from ALKActivity.
 */
package com.vellaria.transflonowplus.ui.gross.copilot;

import com.vellaria.transflonowplus.ui.activities.alk.ALKActivity;

public class ALKActivityLandscape extends ALKActivity {
}
