/*
 * Gives callers one static method for an intent to LoadsScanListActivity or its Landscape
 * subclass.
 */
package com.vellaria.transflonowplus.ui.gross.loads.scanlist;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.loads.LoadsScanListActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class LoadScanSplit {

    public static Intent createIntent(Context context) {
        // ActivitySplitter gets the base class first, the Landscape class second.
        return ActivitySplitter.createIntent(context, LoadsScanListActivity.class, LoadsScanListActivityLandscape.class);
    }
}
