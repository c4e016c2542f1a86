/*
 * Adds nothing to AddNewRecipientActivity. AddFleetSplit passes it to ActivitySplitter as the
 * second class.
 */
package com.vellaria.transflonowplus.ui.gross.settings.addfleet;

import com.vellaria.transflonowplus.ui.activities.profile.AddNewRecipientActivity;

public class AddNewRecipientActivityLandscape extends AddNewRecipientActivity {
}
