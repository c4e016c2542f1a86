package com.vellaria.transflonowplus.ui.gross.integration.truckstop;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.truckstop.TruckStopActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class TruckStopSplit {
    /**
     * The Intent for the truck stops map; ActivitySplitter decides between portrait and landscape. Callers add
     * their own extras and flags.
     */
    public static Intent createIntent(Context context) {
        return ActivitySplitter.createIntent(context, TruckStopActivity.class, TruckStopActivityLandscape.class);
    }
}
