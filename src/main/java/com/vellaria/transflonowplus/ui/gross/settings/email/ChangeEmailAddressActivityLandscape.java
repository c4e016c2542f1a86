/*
 * Adds nothing to ChangeEmailAddressActivity. ChageEmailSplit passes it to ActivitySplitter as the
 * second class.
 */
package com.vellaria.transflonowplus.ui.gross.settings.email;

import com.vellaria.transflonowplus.ui.activities.registration.ChangeEmailAddressActivity;

public class ChangeEmailAddressActivityLandscape extends ChangeEmailAddressActivity {
}
