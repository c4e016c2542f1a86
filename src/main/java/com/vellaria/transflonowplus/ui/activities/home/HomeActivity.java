package com.vellaria.transflonowplus.ui.activities.home;

import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.home.HomeFragment;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationsModel;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import javax.inject.Inject;

/**
 * The classic home screen: hosts the HomeFragment menu of the active fleet, with the alerts,
 * messages and help buttons in the action bar. UIModeRoute opens it for every UI mode other than
 * the two dashboards.
 */
public class HomeActivity extends BaseActivity {

    private static final String FRAGMENT_TAG_HOME = HomeFragment.class.getName();

    /**
     * Keeps the notification state fresh so the alerts counter of the action bar is right.
     */
    @Inject
    NotificationsModel notificationsModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity injected only its own members; this sets HomeActivity's as well.
        AppComponentProvider.getAppComponent().inject(this);
        setContentView(R.layout.layout_fragment_container);

        addAlertsMessagesHelpIcons();

        // After recreation the fragment manager has restored the menu already.
        if (savedInstanceState == null) {
            placeProperFragment(FRAGMENT_TAG_HOME);
        }
        handleFCM();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Home is reopened with CLEAR_TOP | SINGLE_TOP; the new intent carries the swap extras.
        setIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();

        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra(UIModeRoute.SHOW_UI_SWAP_DIALOG_EXTRA, false)) {
            showUIModeAlert(intent.getStringExtra(UIModeRoute.UI_SWAP_MESSAGE_EXTRA));
            intent.removeExtra(UIModeRoute.SHOW_UI_SWAP_DIALOG_EXTRA);
        }

        startForegroundService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        notificationsModel.refreshNotifications();
    }

    @Override
    public void onBackPressed() {
        // Home is the root of the task: leaving it sends the app to the background.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            moveTaskToBack(true);
        }
    }
}
