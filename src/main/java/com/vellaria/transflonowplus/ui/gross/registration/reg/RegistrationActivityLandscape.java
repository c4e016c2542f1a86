package com.vellaria.transflonowplus.ui.gross.registration.reg;

import com.vellaria.transflonowplus.ui.activities.registration.RegistrationActivity;

/**
 * The landscape form of RegistrationActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as RegistrationActivity; its manifest entry fixes the landscape orientation.
 */
public class RegistrationActivityLandscape extends RegistrationActivity {
}
