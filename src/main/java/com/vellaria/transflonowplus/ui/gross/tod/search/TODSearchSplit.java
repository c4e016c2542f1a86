/*
 * Returns the Intent that ActivitySplitter.createIntent builds from the context, with
 * SearchCriteriaFieldsActivity as the first class and SearchCriteriaFieldsActivityLandscape as the
 * second.
 */
package com.vellaria.transflonowplus.ui.gross.tod.search;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.ondemand.SearchCriteriaFieldsActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class TODSearchSplit {

    public static Intent createIntent(Context context) {
        return ActivitySplitter.createIntent(context, SearchCriteriaFieldsActivity.class, SearchCriteriaFieldsActivityLandscape.class);
    }
}
