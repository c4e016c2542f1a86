/*
 * Adds nothing to RegistrationWebFormActivity. RegWebFormSplit passes it to ActivitySplitter as
 * the second class.
 */
package com.vellaria.transflonowplus.ui.gross.registration.webform;

import com.vellaria.transflonowplus.ui.activities.registration.RegistrationWebFormActivity;

public class RegistrationWebFormActivityLandscape extends RegistrationWebFormActivity {
}
