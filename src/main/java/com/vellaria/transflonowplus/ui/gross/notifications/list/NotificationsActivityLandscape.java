/*
 * Adds nothing to NotificationsActivity. NotificationListSplit passes it to ActivitySplitter as
 * the second class.
 */
package com.vellaria.transflonowplus.ui.gross.notifications.list;

import com.vellaria.transflonowplus.ui.activities.notifications.NotificationsActivity;

public class NotificationsActivityLandscape extends NotificationsActivity {
}
