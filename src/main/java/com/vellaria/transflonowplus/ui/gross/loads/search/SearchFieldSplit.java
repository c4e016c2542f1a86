/*
 * Gives callers one static method for an intent to SearchFieldsActivity or its Landscape subclass.
 */
package com.vellaria.transflonowplus.ui.gross.loads.search;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.loads.SearchFieldsActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class SearchFieldSplit {

    public static Intent createIntent(Context context) {
        // ActivitySplitter gets the base class first, the Landscape class second.
        return ActivitySplitter.createIntent(context, SearchFieldsActivity.class, SearchFieldsActivityLandscape.class);
    }
}
