/*
 * Adds nothing to RegistrationActivity. RegSplit passes it to ActivitySplitter as the second
 * class.
 */
package com.vellaria.transflonowplus.ui.gross.registration.reg;

import com.vellaria.transflonowplus.ui.activities.registration.RegistrationActivity;

public class RegistrationActivityLandscape extends RegistrationActivity {
}
