/*
 * Adds nothing to BeginRegistrationActivity. BeginRegSplit passes it to ActivitySplitter as the
 * second class.
 */
package com.vellaria.transflonowplus.ui.gross.registration.beginreg;

import com.vellaria.transflonowplus.ui.activities.registration.BeginRegistrationActivity;

public class BeginRegistrationActivityLandscape extends BeginRegistrationActivity {
}
