package com.vellaria.transflonowplus.ui.gross.notifications.detail;

import com.vellaria.transflonowplus.ui.activities.notifications.NotificationDetailsActivity;

/**
 * The landscape form of NotificationDetailsActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as NotificationDetailsActivity; its manifest entry fixes the landscape orientation.
 */
public class NotificationDetailsActivityLandscape extends NotificationDetailsActivity {
}
