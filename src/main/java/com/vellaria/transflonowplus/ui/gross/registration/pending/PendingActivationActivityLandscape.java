package com.vellaria.transflonowplus.ui.gross.registration.pending;

import com.vellaria.transflonowplus.ui.activities.registration.PendingActivationActivity;

/**
 * The landscape form of PendingActivationActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as PendingActivationActivity; its manifest entry fixes the landscape orientation.
 */
public class PendingActivationActivityLandscape extends PendingActivationActivity {
}
