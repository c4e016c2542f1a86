/*
 * Hosts the search-criteria fields screen by inflating a generic fragment container and, on first
 * creation only, placing SearchCriteriaFieldsFragment with the launching intent's extras passed
 * through unchanged.
 */
package com.vellaria.transflonowplus.ui.activities.ondemand;

import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.ondemand.SearchCriteriaFieldsFragment;

public class SearchCriteriaFieldsActivity extends BaseActivity {

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fragment_container);

		// Skipped on recreation because the fragment manager restores the existing fragment, and
		// adding it again would stack a duplicate.
		if(savedInstanceState==null) {
			placeProperFragment(SearchCriteriaFieldsFragment.class.getName(), getIntent().getExtras());
		}
	}
}
