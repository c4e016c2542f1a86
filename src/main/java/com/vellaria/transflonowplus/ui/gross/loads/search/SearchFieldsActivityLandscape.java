/*
 * Adds nothing to SearchFieldsActivity, so it runs that screen unchanged under its own class.
 */
package com.vellaria.transflonowplus.ui.gross.loads.search;

import com.vellaria.transflonowplus.ui.activities.loads.SearchFieldsActivity;

public class SearchFieldsActivityLandscape extends SearchFieldsActivity {
}
