/*
 * Adds nothing to RecipientsActivity, so it runs that screen unchanged under its own class.
 */
package com.vellaria.transflonowplus.ui.gross.settings.fleetlist;

import com.vellaria.transflonowplus.ui.activities.profile.RecipientsActivity;

public class RecipientsActivityLandscape extends RecipientsActivity {
}
