/*
 * Builds the V1 notification list. Each received notification becomes a NotificationViewDataV1
 * with its timestamp formatted as a short date and, when its fleet id matches a known fleet, that
 * fleet's name. The fleets from FleetModel are indexed into a map once per result so that each
 * notification needs only one lookup. Results and errors are published on the base class's
 * getNotificationsEvent with loading false.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.notifications;

import com.vellaria.transflonowplus.util.DateFormatter;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.Fleet;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.TFNotification;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.bean.NotificationLiveDataResponse;
import com.vellaria.transflonowplus.v2.mvvm.view.notifications.NotificationViewData;
import com.vellaria.transflonowplus.v2.mvvm.view.notifications.notificationsV1.NotificationViewDataV1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationsViewModelV1 extends BaseNotificationsViewModel {

    @Override
    protected void onNotificationsReceived(List<TFNotification> resultList) {
        // Index the fleets by their id
        List<Fleet> fleets = fleetModel.getFleets();
        // HashMap.put replaces an earlier entry, so if two fleets share an id, the one later in
        // the list supplies the name.
        Map<String, Fleet> fleetIdMap = new HashMap<>();
        for (Fleet f : fleets) {
            fleetIdMap.put(f.getFleetId(), f);
        }

        List<NotificationViewData> infoList = new ArrayList<>();
        // The result order is kept. For example, for notifications of fleets "A" and "Z" where
        // only "A" is known, the first item gets A's name and the second gets an empty fleet name.
        for (TFNotification tfn : resultList) {
            if (fleetIdMap.containsKey(tfn.getFleetId())) {
                infoList.add(createInfo(tfn, fleetIdMap.get(tfn.getFleetId())));
            } else {
                infoList.add(createInfo(tfn));
            }
        }

        getNotificationsEvent.setValue(new NotificationLiveDataResponse(infoList, false, null));
    }

    @Override
    protected void onNotificationsReceivedError(Throwable e) {
        // The list is null here, and the message is null for a Throwable that was created without
        // one.
        getNotificationsEvent.setValue(new NotificationLiveDataResponse(null, false, e.getMessage()));
    }

    private NotificationViewDataV1 createInfo(TFNotification notification, Fleet fleet) {
        return new NotificationViewDataV1(notification.getId(),
                notification.getFleetId(),
                notification.getTitle(),
                convertTimeStamp(notification.getTimeStamp()),
                notification.getMessageHtml(),
                notification.getObjectType(),
                notification.getObjectId(),
                notification.isAlreadyRead(),
                fleet.getFleetName());
    }

    /**
     * This is the fallback for a notification whose fleet id is not among FleetModel's fleets; it
     * sets an empty fleet name and keeps all other fields the same.
     */
    private NotificationViewDataV1 createInfo(TFNotification notification) {
        return new NotificationViewDataV1(notification.getId(),
                notification.getFleetId(),
                notification.getTitle(),
                convertTimeStamp(notification.getTimeStamp()),
                notification.getMessageHtml(),
                notification.getObjectType(),
                notification.getObjectId(),
                notification.isAlreadyRead(),
                "");
    }

    /**
     * Both createInfo variants format the timestamp through this method, so every item in the list
     * uses the same short date format.
     */
    private String convertTimeStamp(long timestamp) {
        return DateFormatter.formatMillisToNotificationShortDate(timestamp);
    }
}
