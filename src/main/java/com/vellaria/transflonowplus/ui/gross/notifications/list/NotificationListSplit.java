/*
 * Returns the Intent that ActivitySplitter.createIntent builds from the context, with
 * NotificationsActivity as the first class and NotificationsActivityLandscape as the second.
 */
package com.vellaria.transflonowplus.ui.gross.notifications.list;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.notifications.NotificationsActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class NotificationListSplit {

    public static Intent createIntent(Context context) {
        return ActivitySplitter.createIntent(context, NotificationsActivity.class, NotificationsActivityLandscape.class);
    }
}
