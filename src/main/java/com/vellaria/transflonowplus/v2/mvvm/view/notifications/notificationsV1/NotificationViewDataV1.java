/*
 * Carries one v1 notification's data: the shared fields go straight to NotificationViewData, and
 * the one extra value kept here is the fleet description. NotificationsListAdapterV1 reads it when
 * it binds a row.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.notifications.notificationsV1;

import com.vellaria.transflonowplus.v2.mvvm.view.notifications.NotificationViewData;

/**
 * This class is the ViewData class for Notifications v1.
 */

public class NotificationViewDataV1 extends NotificationViewData {
    private final String fleetDescription;

    public NotificationViewDataV1(String id, String fleetId, String title, String timeStamp,
                                  String messageHtml, String objectType, String objectId,
                                  boolean alreadyRead, String fleetDescription) {
        super(id, fleetId, title, timeStamp, messageHtml, objectType, objectId, alreadyRead);
        this.fleetDescription = fleetDescription;
    }

    public String getFleetDescription() {
        return fleetDescription;
    }
}
