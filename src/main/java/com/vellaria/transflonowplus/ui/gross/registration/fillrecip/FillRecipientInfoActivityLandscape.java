/*
 * Adds nothing to FillRecipientInfoActivity, so it runs that screen unchanged under its own class.
 */
package com.vellaria.transflonowplus.ui.gross.registration.fillrecip;

import com.vellaria.transflonowplus.ui.activities.profile.FillRecipientInfoActivity;

public class FillRecipientInfoActivityLandscape extends FillRecipientInfoActivity {
}
