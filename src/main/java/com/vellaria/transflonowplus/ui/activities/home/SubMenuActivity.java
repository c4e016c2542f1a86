package com.vellaria.transflonowplus.ui.activities.home;

import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.home.HomeFragment;

/**
 * Shows a nested menu of the fleet's home menu. The menu model comes in the launching intent
 * under HomeFragment.SUB_MENU_EXTRA and is handed to a HomeFragment, which builds its items and
 * title from it.
 */
public class SubMenuActivity extends BaseActivity {

    private static final String FRAGMENT_TAG_SUB_MENU = HomeFragment.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        addAlertsMessagesHomeIcons();

        if (savedInstanceState == null) {
            placeProperFragment(FRAGMENT_TAG_SUB_MENU, getIntent().getExtras());
        }
    }
}
