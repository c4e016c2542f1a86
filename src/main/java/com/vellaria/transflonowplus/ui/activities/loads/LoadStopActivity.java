package com.vellaria.transflonowplus.ui.activities.loads;

import android.os.Bundle;
import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.loads.stop.StopsHeaderedListFragment;

/**
 * Hosts StopsHeaderedListFragment, with the intent extras as its arguments.
 */
public class LoadStopActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_frame);

        addAlertsMessagesHomeIcons();
        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.btn_refresh).setVisibility(View.GONE);
        findViewById(R.id.fragments_container).setVisibility(View.VISIBLE);

        // Avoid re-creating any missing fragments if the savedInstanceState != null (to allow the
        // fragment manager to manage rotation and backgrounding)
        if (savedInstanceState == null) {
            // Add the proper fragment from the fragments collection

            placeProperFragment(StopsHeaderedListFragment.class.getName(), getIntent().getExtras());
        }

        // The result is reset to RESULT_CANCELED on every creation, including recreation. A caller
        // sees a cancel unless a later step sets another result.
        setResult(RESULT_CANCELED);
    }

}
