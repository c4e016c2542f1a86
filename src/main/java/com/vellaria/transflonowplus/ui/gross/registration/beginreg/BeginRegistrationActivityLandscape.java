package com.vellaria.transflonowplus.ui.gross.registration.beginreg;

import com.vellaria.transflonowplus.ui.activities.registration.BeginRegistrationActivity;

/**
 * The landscape form of BeginRegistrationActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as BeginRegistrationActivity; its manifest entry fixes the landscape orientation.
 */
public class BeginRegistrationActivityLandscape extends BeginRegistrationActivity {
}
