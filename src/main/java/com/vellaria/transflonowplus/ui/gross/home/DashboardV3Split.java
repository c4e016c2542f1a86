package com.vellaria.transflonowplus.ui.gross.home;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.DashboardV3Activity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class DashboardV3Split {
    /**
     * The Intent for the tablet dashboard; ActivitySplitter decides between portrait and landscape. Callers add
     * their own extras and flags.
     */
    public static Intent createIntent(Context context) {
        return ActivitySplitter.createIntent(context, DashboardV3Activity.class, DashboardV3ActivityLandscape.class);
    }
}
