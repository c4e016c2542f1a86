/*
 * Returns the Intent that ActivitySplitter.createIntent builds from the context, with
 * SettingsActivity as the first class and SettingsActivityLandscape as the second.
 */
package com.vellaria.transflonowplus.ui.gross.settings.additional;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.profile.SettingsActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class SettingsSplit {

    public static Intent createIntent(Context context) {
        return ActivitySplitter.createIntent(context, SettingsActivity.class, SettingsActivityLandscape.class);
    }
}
