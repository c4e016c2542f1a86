package com.vellaria.transflonowplus.ui.activities.loads;

import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.loads.SearchFieldsFragment;

/**
 * Hosts SearchFieldsFragment. It uses layout_fragment_container rather than layout_frame, so no
 * progress or refresh views are toggled here.
 */
public class SearchFieldsActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_fragment_container);

        // Avoid re-creating any missing fragments if the savedInstanceState != null (to allow the
        // fragment manager to manage rotation and backgrounding)
        if (savedInstanceState == null) {
            // Add the proper fragment from the fragments collection
            placeProperFragment(SearchFieldsFragment.class.getName(), getIntent().getExtras());
        }
    }

}
