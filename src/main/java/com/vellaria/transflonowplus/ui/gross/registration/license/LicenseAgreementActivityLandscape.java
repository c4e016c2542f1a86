package com.vellaria.transflonowplus.ui.gross.registration.license;

import com.vellaria.transflonowplus.ui.activities.registration.LicenseAgreementActivity;

/**
 * The landscape form of LicenseAgreementActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as LicenseAgreementActivity; its manifest entry fixes the landscape orientation.
 */
public class LicenseAgreementActivityLandscape extends LicenseAgreementActivity {
}
