/*
 * Adds nothing to EditProfileActivity, so it runs that screen unchanged under its own class.
 */
package com.vellaria.transflonowplus.ui.gross.settings.editprofile;

import com.vellaria.transflonowplus.ui.activities.profile.EditProfileActivity;

public class EditProfileActivityLandscape extends EditProfileActivity {
}
