/*
 * Builds the Intent for the pending activation screen through ActivitySplitter's restart-task
 * variant instead of the plain createIntent. It also carries two booleans, one for fetching
 * configs immediately and one marking a profile origin.
 */
package com.vellaria.transflonowplus.ui.gross.registration.pending;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.registration.PendingActivationActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class PendingSplit {
    public static Intent createIntent(Context context, boolean getConfigs, boolean fromProfile) {
        Intent intent = ActivitySplitter.createRestartTaskIntent(context, PendingActivationActivity.class, PendingActivationActivityLandscape.class);

        // The key names must match what PendingActivationActivity reads.
        intent.putExtra("get_config_immediately", getConfigs);
        intent.putExtra("from_profile", fromProfile);

        return intent;
    }
}
