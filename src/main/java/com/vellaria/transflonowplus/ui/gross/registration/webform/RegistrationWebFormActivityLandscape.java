package com.vellaria.transflonowplus.ui.gross.registration.webform;

import com.vellaria.transflonowplus.ui.activities.registration.RegistrationWebFormActivity;

/**
 * The landscape form of RegistrationWebFormActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as RegistrationWebFormActivity; its manifest entry fixes the landscape orientation.
 */
public class RegistrationWebFormActivityLandscape extends RegistrationWebFormActivity {
}
