/*
 * Builds the intent that opens notifications for the current UI mode. The constructor fills the
 * injected mode manager. createNotificationsIntent then switches on the mode number, and
 * launchNotifications starts whatever it returns. Modes 2 and 4 open a dashboard with the
 * bottom-nav item extra, so it starts on the notifications tab. Every other mode opens the
 * standalone notifications screen.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.notifications.NotificationsActivity;
import com.vellaria.transflonowplus.ui.gross.home.DashboardV3Split;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.mode.UIModeManager;
import com.vellaria.transflonowplus.v2.mvvm.view.bottomnavbar.BottomNavFragment;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2.DashboardV2Activity;

import javax.inject.Inject;

/**
 * Opens the notifications where the user's home screen shows them: the notifications tab of the
 * modern (2) or tablet (4) dashboard, or the notifications screen of the classic home.
 */
public class NotificationsRoute {
    /**
     * The bottom navigation's notifications tab.
     */
    private static final int NOTIFICATIONS_TAB = 1;

    /**
     * Filled only by the constructor's inject call, which must run before
     * createNotificationsIntent reads it.
     */
    @Inject
    UIModeManager modeManager;

    public NotificationsRoute() {
        AppComponentProvider.getAppComponent().inject(this);
    }

    public Intent createNotificationsIntent(Context from) {
        Intent intent;
        // The mode is determined again on every call, with false as argument. For example, mode 4
        // yields the split dashboard intent with ITEM set to 1.
        switch (modeManager.determineUIMode(false).getMode()) {
            case 2:
                intent = new Intent(from, DashboardV2Activity.class);
                intent.putExtra(BottomNavFragment.ITEM, NOTIFICATIONS_TAB);
                break;
            case 4:
                intent = DashboardV3Split.createIntent(from);
                intent.putExtra(BottomNavFragment.ITEM, NOTIFICATIONS_TAB);
                break;
            // Any mode other than 2 or 4 lands here, and no tab extra is added.
            default:
                intent = new Intent(from, NotificationsActivity.class);
                break;
        }
        return intent;
    }

    public void launchNotifications(Activity from) {
        from.startActivity(createNotificationsIntent(from));
    }
}
