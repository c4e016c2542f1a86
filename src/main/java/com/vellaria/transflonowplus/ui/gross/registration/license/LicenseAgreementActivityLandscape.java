/*
 * Adds nothing to LicenseAgreementActivity, so it runs that screen unchanged under its own class.
 */
package com.vellaria.transflonowplus.ui.gross.registration.license;

import com.vellaria.transflonowplus.ui.activities.registration.LicenseAgreementActivity;

public class LicenseAgreementActivityLandscape extends LicenseAgreementActivity {
}
