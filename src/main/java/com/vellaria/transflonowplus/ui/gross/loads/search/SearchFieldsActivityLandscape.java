package com.vellaria.transflonowplus.ui.gross.loads.search;

import com.vellaria.transflonowplus.ui.activities.loads.SearchFieldsActivity;

/**
 * The landscape form of SearchFieldsActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as SearchFieldsActivity; its manifest entry fixes the landscape orientation.
 */
public class SearchFieldsActivityLandscape extends SearchFieldsActivity {
}
