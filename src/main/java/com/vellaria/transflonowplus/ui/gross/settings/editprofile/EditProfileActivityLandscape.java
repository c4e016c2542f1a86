package com.vellaria.transflonowplus.ui.gross.settings.editprofile;

import com.vellaria.transflonowplus.ui.activities.profile.EditProfileActivity;

/**
 * The landscape form of EditProfileActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as EditProfileActivity; its manifest entry fixes the landscape orientation.
 */
public class EditProfileActivityLandscape extends EditProfileActivity {
}
