/*
 * Gives callers one static method for an intent to DwDashboardActivity or its Landscape subclass.
 */
package com.vellaria.transflonowplus.ui.gross.drivewyze.dash;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.drivewyze.ui.activity.DwDashboardActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class DWDashSplit {

    public static Intent createIntent(Context context) {
        // ActivitySplitter gets the base class first, the Landscape class second.
        return ActivitySplitter.createIntent(context, DwDashboardActivity.class, DwDashboardActivityLandscape.class);
    }
}
