package com.vellaria.transflonowplus.ui.gross.settings.fleetlist;

import com.vellaria.transflonowplus.ui.activities.profile.RecipientsActivity;

/**
 * The landscape form of RecipientsActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as RecipientsActivity; its manifest entry fixes the landscape orientation.
 */
public class RecipientsActivityLandscape extends RecipientsActivity {
}
