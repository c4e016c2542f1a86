/*
 * Gives callers one static method for an intent to TruckStopActivity or its Landscape subclass.
 */
package com.vellaria.transflonowplus.ui.gross.integration.truckstop;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.truckstop.TruckStopActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class TruckStopSplit {

    public static Intent createIntent(Context context) {
        // ActivitySplitter gets the base class first, the Landscape class second.
        return ActivitySplitter.createIntent(context, TruckStopActivity.class, TruckStopActivityLandscape.class);
    }
}
