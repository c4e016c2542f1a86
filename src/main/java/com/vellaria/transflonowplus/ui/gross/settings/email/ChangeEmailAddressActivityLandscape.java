package com.vellaria.transflonowplus.ui.gross.settings.email;

import com.vellaria.transflonowplus.ui.activities.registration.ChangeEmailAddressActivity;

/**
 * The landscape form of ChangeEmailAddressActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as ChangeEmailAddressActivity; its manifest entry fixes the landscape orientation.
 */
public class ChangeEmailAddressActivityLandscape extends ChangeEmailAddressActivity {
}
