package com.vellaria.transflonowplus.ui.gross.tod.viewer;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.ondemand.TODBatchViewerActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class TODViewerSplit {
    /**
     * The Intent for an on-demand batch; ActivitySplitter decides between portrait and landscape. Callers add
     * their own extras and flags.
     */
    public static Intent createIntent(Context context) {
        return ActivitySplitter.createIntent(context, TODBatchViewerActivity.class, TODBatchViewerActivityLandscape.class);
    }
}
