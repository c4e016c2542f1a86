package com.vellaria.transflonowplus.ui.gross.loads.states;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.loads.LoadsStatesActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class LoadStateSplit {
    /**
     * The Intent for the load states; ActivitySplitter decides between portrait and landscape. Callers add
     * their own extras and flags.
     */
    public static Intent createIntent(Context context) {
        return ActivitySplitter.createIntent(context, LoadsStatesActivity.class, LoadsStatesActivityLandscape.class);
    }
}
