/*
 * Adds nothing to SearchCriteriaFieldsActivity. TODSearchSplit passes it to ActivitySplitter as
 * the second class.
 */
package com.vellaria.transflonowplus.ui.gross.tod.search;

import com.vellaria.transflonowplus.ui.activities.ondemand.SearchCriteriaFieldsActivity;

public class SearchCriteriaFieldsActivityLandscape extends SearchCriteriaFieldsActivity {
}
