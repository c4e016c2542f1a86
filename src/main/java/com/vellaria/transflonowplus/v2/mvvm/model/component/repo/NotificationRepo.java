package com.vellaria.transflonowplus.v2.mvvm.model.component.repo;

import com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationMetaData;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.TFNotification;

import java.util.List;

import rx.Observable;

/**
 * The notifications kept locally and synced with the server, and their counts per fleet and type.
 */
public interface NotificationRepo {

    /**
     * The latest counts, replayed to each new subscriber.
     */
    Observable<NotificationMetaData> getMetaDataObs();

    Observable<Boolean> refreshNotifications();

    /**
     * filterType is a comma-separated list of object types; empty means all.
     */
    Observable<List<TFNotification>> getNotifications(String fleetId, String filterType);

    Observable<Boolean> markAllNotificationsAsRead();

    Observable<Boolean> deleteAllNotifications();

    Observable<Boolean> deleteItem(String id, String type);

    Observable<Boolean> markNotificationAsRead(String id, String type);

    /**
     * Counts the stored notifications again and publishes the result on {@link #getMetaDataObs()}.
     */
    Observable<NotificationMetaData> getMetaData();

    /**
     * The notification about the load, or null.
     */
    Observable<TFNotification> findLoadById(String loadId);
}
