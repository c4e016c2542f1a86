/*
 * Returns the Intent that ActivitySplitter.createIntent builds from the context, with
 * TODBatchListActivity as the first class and TODBatchListActivityLandscape as the second.
 */
package com.vellaria.transflonowplus.ui.gross.tod.list;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.ondemand.TODBatchListActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class TODListSplit {

    public static Intent createIntent(Context context) {
        return ActivitySplitter.createIntent(context, TODBatchListActivity.class, TODBatchListActivityLandscape.class);
    }
}
