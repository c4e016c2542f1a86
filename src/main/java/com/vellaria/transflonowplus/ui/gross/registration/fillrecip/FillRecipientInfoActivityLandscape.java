package com.vellaria.transflonowplus.ui.gross.registration.fillrecip;

import com.vellaria.transflonowplus.ui.activities.profile.FillRecipientInfoActivity;

/**
 * The landscape form of FillRecipientInfoActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as FillRecipientInfoActivity; its manifest entry fixes the landscape orientation.
 */
public class FillRecipientInfoActivityLandscape extends FillRecipientInfoActivity {
}
