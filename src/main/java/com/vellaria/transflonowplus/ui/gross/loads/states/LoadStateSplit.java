/*
 * Returns the Intent that ActivitySplitter.createIntent builds from the context, with
 * LoadsStatesActivity as the first class and LoadsStatesActivityLandscape as the second.
 */
package com.vellaria.transflonowplus.ui.gross.loads.states;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.loads.LoadsStatesActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class LoadStateSplit {

    public static Intent createIntent(Context context) {
        return ActivitySplitter.createIntent(context, LoadsStatesActivity.class, LoadsStatesActivityLandscape.class);
    }
}
