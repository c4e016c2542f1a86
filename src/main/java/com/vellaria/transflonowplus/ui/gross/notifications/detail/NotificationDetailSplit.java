/*
 * Builds the intent for the notification detail screen in the orientation ActivitySplitter picks.
 */
package com.vellaria.transflonowplus.ui.gross.notifications.detail;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.notifications.NotificationDetailsActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;

public class NotificationDetailSplit {

    /**
     * The notification id is passed as a String under the plain key "id".
     */
    public static Intent createIntent(Context context, String id) {
        Intent intent = ActivitySplitter.createIntent(context,
                NotificationDetailsActivity.class, NotificationDetailsActivityLandscape.class);
        intent.putExtra("id", id);
        return intent;
    }

}
