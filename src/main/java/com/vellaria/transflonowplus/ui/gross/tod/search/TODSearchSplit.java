package com.vellaria.transflonowplus.ui.gross.tod.search;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.ondemand.SearchCriteriaFieldsActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class TODSearchSplit {
    /**
     * The Intent for the on-demand search criteria; ActivitySplitter decides between portrait and landscape. Callers add
     * their own extras and flags.
     */
    public static Intent createIntent(Context context) {
        return ActivitySplitter.createIntent(context, SearchCriteriaFieldsActivity.class, SearchCriteriaFieldsActivityLandscape.class);
    }
}
