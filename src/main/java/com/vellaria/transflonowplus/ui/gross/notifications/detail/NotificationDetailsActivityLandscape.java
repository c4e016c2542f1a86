/*
 * Adds nothing to NotificationDetailsActivity, so it runs that screen unchanged under its own
 * class.
 */
package com.vellaria.transflonowplus.ui.gross.notifications.detail;

import com.vellaria.transflonowplus.ui.activities.notifications.NotificationDetailsActivity;

public class NotificationDetailsActivityLandscape extends NotificationDetailsActivity {
}
