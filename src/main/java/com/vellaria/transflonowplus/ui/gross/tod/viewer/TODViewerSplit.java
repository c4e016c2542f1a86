/*
 * Returns the Intent that ActivitySplitter.createIntent builds from the context, with
 * TODBatchViewerActivity as the first class and TODBatchViewerActivityLandscape as the second.
 */
package com.vellaria.transflonowplus.ui.gross.tod.viewer;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.ondemand.TODBatchViewerActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class TODViewerSplit {

    public static Intent createIntent(Context context) {
        return ActivitySplitter.createIntent(context, TODBatchViewerActivity.class, TODBatchViewerActivityLandscape.class);
    }
}
