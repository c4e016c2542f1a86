package com.vellaria.transflonowplus.ui.gross.drivewyze.dash;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.drivewyze.ui.activity.DwDashboardActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class DWDashSplit {
    /**
     * The Intent for the weigh-station bypass dashboard; ActivitySplitter decides between portrait and landscape. Callers add
     * their own extras and flags.
     */
    public static Intent createIntent(Context context) {
        return ActivitySplitter.createIntent(context, DwDashboardActivity.class, DwDashboardActivityLandscape.class);
    }
}
