/*
 * Hosts the notifications list fragment and sends both up and back through navigateBack. When this
 * is the last activity in the stack, navigateBack runs the base up handling and then starts the
 * home screen; otherwise it behaves as a normal back press.
 */
package com.vellaria.transflonowplus.ui.activities.notifications;

import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.v2.mvvm.view.notifications.notificationsV1.NotificationsFragmentV1;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

public class NotificationsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        // The fragment is added only on first creation, since a recreated activity keeps its
        // restored fragment.
        if (savedInstanceState == null) {
            placeProperFragment(NotificationsFragmentV1.class.getName(), getIntent().getExtras());
        }

        addContextMenuIcon();
    }

    @Override
    public void onUpButtonClicked() {
        navigateBack();
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    private void navigateBack() {
        // Without this, leaving the last activity would close the app instead of reaching the home
        // screen; the flags reuse an existing home activity.
        if (TransFloApp.isLastActivityInStack()) {
            super.onUpButtonClicked();
            final Intent intent = new UIModeRoute().createHomeIntent(this);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

}
