package com.vellaria.transflonowplus.ui.gross.notifications.list;

import com.vellaria.transflonowplus.ui.activities.notifications.NotificationsActivity;

/**
 * The landscape form of NotificationsActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as NotificationsActivity; its manifest entry fixes the landscape orientation.
 */
public class NotificationsActivityLandscape extends NotificationsActivity {
}
