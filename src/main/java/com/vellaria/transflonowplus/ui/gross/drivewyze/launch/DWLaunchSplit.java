/*
 * Gives callers one static method for an intent to DWLaunchActivity or its Landscape subclass.
 */
package com.vellaria.transflonowplus.ui.gross.drivewyze.launch;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.drivewyze.ui.activity.DWLaunchActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class DWLaunchSplit {

    public static Intent createIntent(Context context) {
        // ActivitySplitter gets the base class first, the Landscape class second.
        return ActivitySplitter.createIntent(context, DWLaunchActivity.class, DWLaunchActivityLandscape.class);
    }
}
