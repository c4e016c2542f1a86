package com.vellaria.transflonowplus.ui.gross.settings.addfleet;

import com.vellaria.transflonowplus.ui.activities.profile.AddNewRecipientActivity;

/**
 * The landscape form of AddNewRecipientActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as AddNewRecipientActivity; its manifest entry fixes the landscape orientation.
 */
public class AddNewRecipientActivityLandscape extends AddNewRecipientActivity {
}
