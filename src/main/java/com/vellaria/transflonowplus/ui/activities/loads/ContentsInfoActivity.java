/*
 * Hosts a LegFragment in the shared frame layout: it hides the layout's progress spinner and
 * refresh button, shows the fragment container, and on a fresh start places the fragment by class
 * name with the launching intent's extras.
 */
package com.vellaria.transflonowplus.ui.activities.loads;

import android.os.Bundle;
import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.v3.framework.ui.loads.legs.view.LegFragment;

public class ContentsInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_frame);

        addAlertsMessagesHomeIcons();
        // This screen starts no load of its own, so the spinner and refresh button stay hidden.
        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.btn_refresh).setVisibility(View.GONE);
        findViewById(R.id.fragments_container).setVisibility(View.VISIBLE);

        // Avoid re-creating any missing fragments if the savedInstanceState != null (to allow the
        // fragment manager to manage rotation and backgrounding)
        if (savedInstanceState == null) {
            placeProperFragment(LegFragment.class.getName(), getIntent().getExtras());
        }
    }

}
