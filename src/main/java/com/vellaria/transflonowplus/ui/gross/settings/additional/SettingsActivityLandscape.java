/*
 * Adds nothing to SettingsActivity. SettingsSplit passes it to ActivitySplitter as the second
 * class.
 */
package com.vellaria.transflonowplus.ui.gross.settings.additional;

import com.vellaria.transflonowplus.ui.activities.profile.SettingsActivity;

public class SettingsActivityLandscape extends SettingsActivity {
}
