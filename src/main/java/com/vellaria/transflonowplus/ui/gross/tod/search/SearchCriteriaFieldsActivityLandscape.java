package com.vellaria.transflonowplus.ui.gross.tod.search;

import com.vellaria.transflonowplus.ui.activities.ondemand.SearchCriteriaFieldsActivity;

/**
 * The landscape form of SearchCriteriaFieldsActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as SearchCriteriaFieldsActivity; its manifest entry fixes the landscape orientation.
 */
public class SearchCriteriaFieldsActivityLandscape extends SearchCriteriaFieldsActivity {
}
