/*
 * Shows NotificationsFragmentV1 in the generic fragment container, passing the launching intent's
 * extras as its arguments, and adds the context menu icon.
 */
package com.vellaria.transflonowplus.ui.activities.settlements;

import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.v2.mvvm.view.notifications.notificationsV1.NotificationsFragmentV1;

public class SettlementsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        // Placing the fragment only on first creation keeps a recreated activity from adding a
        // second copy next to the restored one.
        if (savedInstanceState == null) {
            placeProperFragment(NotificationsFragmentV1.class.getName(), getIntent().getExtras());
        }
        addContextMenuIcon();
    }
}
