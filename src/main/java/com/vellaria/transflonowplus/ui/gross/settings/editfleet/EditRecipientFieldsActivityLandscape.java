/*
 * Adds nothing to EditRecipientFieldsActivity, so it runs that screen unchanged under its own
 * class.
 */
package com.vellaria.transflonowplus.ui.gross.settings.editfleet;

import com.vellaria.transflonowplus.ui.activities.profile.EditRecipientFieldsActivity;

public class EditRecipientFieldsActivityLandscape extends EditRecipientFieldsActivity {
}
