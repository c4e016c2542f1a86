/*
 * Hosts DetailedStopListFragment in a plain fragment container with the alerts, messages and home
 * icons, and forwards the launching intent's extras to it.
 */
package com.vellaria.transflonowplus.ui.activities.loads.stopslist;

import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

public class DetailedStopListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_fragment_container);
        addAlertsMessagesHomeIcons();

        // This is skipped on recreation, where the restored fragment is already present.
        if (savedInstanceState == null) {
            placeProperFragment(DetailedStopListFragment.class.getName(), getIntent().getExtras());
        }
    }

}
