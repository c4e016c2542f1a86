package com.vellaria.transflonowplus.ui.activities.loads;

import android.os.Bundle;
import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.v3.framework.ui.loads.summary.view.LoadsFragment;

/**
 * Hosts LoadsFragment. The fragment's class name is the key given to placeProperFragment.
 */
public class LoadsListActivity extends BaseActivity {
    // Tags for fragments
    private static final String TAG_DELIVERIES_LIST_FRAGMENT = LoadsFragment.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_frame);

        // The container is shown and the progress and refresh controls are hidden, because no
        // loading happens at the activity level.
        findViewById(R.id.fragments_container).setVisibility(View.VISIBLE);
        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.btn_refresh).setVisibility(View.GONE);

        addAlertsMessagesHomeIcons();

        // Avoid re-creating any missing fragments if the savedInstanceState != null (to allow the
        // fragment manager to manage rotation and backgrounding)
        if (savedInstanceState == null) {
            // Add the proper fragment from the fragments collection
            placeProperFragment(TAG_DELIVERIES_LIST_FRAGMENT, getIntent().getExtras());
        }
    }
}
