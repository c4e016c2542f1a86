package com.vellaria.transflonowplus.ui.gross.settings.editfleet;

import com.vellaria.transflonowplus.ui.activities.profile.EditRecipientFieldsActivity;

/**
 * The landscape form of EditRecipientFieldsActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as EditRecipientFieldsActivity; its manifest entry fixes the landscape orientation.
 */
public class EditRecipientFieldsActivityLandscape extends EditRecipientFieldsActivity {
}
