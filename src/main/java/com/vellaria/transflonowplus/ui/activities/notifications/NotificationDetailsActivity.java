/*
 * Shows one notification's details in a fragment built from the launch Intent's extras. Going up
 * or back opens the notifications list first when this is the last activity in the stack, then
 * runs the base up handling.
 */
package com.vellaria.transflonowplus.ui.activities.notifications;

import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.notifications.NotificationDetailsFragment;
import com.vellaria.transflonowplus.v2.mvvm.view.route.NotificationsRoute;

public class NotificationDetailsActivity extends BaseActivity {

    public static final String EXTRA_ID = "id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        // The fragment is added only on first creation; after recreation the restored one is kept.
        if (savedInstanceState == null) {
            placeProperFragment(NotificationDetailsFragment.class.getName(), getIntent().getExtras());
        }

        addContextMenuIcon();
    }

    @Override
    public void onUpButtonClicked() {
        if (TransFloApp.isLastActivityInStack()) {
            final Intent intent = new NotificationsRoute().createNotificationsIntent(this);
            // These flags reuse an existing notifications screen instead of stacking another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

        super.onUpButtonClicked();
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as up, so the list is also opened when this is the last
        // activity.
        onUpButtonClicked();
    }
}
