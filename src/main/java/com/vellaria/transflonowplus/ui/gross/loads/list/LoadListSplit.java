/*
 * Gives callers one static method for an intent to LoadsListActivity or its Landscape subclass.
 */
package com.vellaria.transflonowplus.ui.gross.loads.list;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.loads.LoadsListActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class LoadListSplit {

    public static Intent createIntent(Context context) {
        // ActivitySplitter gets the base class first, the Landscape class second.
        return ActivitySplitter.createIntent(context, LoadsListActivity.class, LoadsListActivityLandscape.class);
    }
}
