package com.vellaria.transflonowplus.ui.gross.settings.additional;

import com.vellaria.transflonowplus.ui.activities.profile.SettingsActivity;

/**
 * The landscape form of SettingsActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as SettingsActivity; its manifest entry fixes the landscape orientation.
 */
public class SettingsActivityLandscape extends SettingsActivity {
}
