/*
 * Adds nothing to PendingActivationActivity, so it runs that screen unchanged under its own class.
 */
package com.vellaria.transflonowplus.ui.gross.registration.pending;

import com.vellaria.transflonowplus.ui.activities.registration.PendingActivationActivity;

public class PendingActivationActivityLandscape extends PendingActivationActivity {
}
