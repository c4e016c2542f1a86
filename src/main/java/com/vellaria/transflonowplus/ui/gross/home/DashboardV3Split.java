/*
 * Gives callers one static method for an intent to DashboardV3Activity or its Landscape subclass.
 */
package com.vellaria.transflonowplus.ui.gross.home;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.DashboardV3Activity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class DashboardV3Split {

    public static Intent createIntent(Context context) {
        // ActivitySplitter gets the base class first, the Landscape class second.
        return ActivitySplitter.createIntent(context, DashboardV3Activity.class, DashboardV3ActivityLandscape.class);
    }
}
