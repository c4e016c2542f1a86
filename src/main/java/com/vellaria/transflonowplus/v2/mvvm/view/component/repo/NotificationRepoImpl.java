/*
 * Keeps notifications in a local database that is synced from the cloud, and exposes them as
 * RxJava 1 Observables. refreshNotifications fetches from the cloud using pagination IDs stored in
 * the database. getNotifications and findLoadById read that cache. getMetaData turns the cache
 * into total and unread counts per fleet and per type, and publishes them on a BehaviorSubject
 * that getMetaDataObs also returns. Delete and mark-read actions call remote operations and report
 * the outcome as a Boolean rather than as an error.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.component.repo;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.notifications.NotificationListWrapperObject;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.impl.notifications.DeleteAllNotificationsOperation;
import com.vellaria.transflonowplus.processor.operations.impl.notifications.DeleteNotificationOperation;
import com.vellaria.transflonowplus.processor.operations.impl.notifications.MarkNotificationAsRead;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.NotificationRepo;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.CountSummary;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationCount;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationMetaData;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.TFNotification;
import com.vellaria.transflonowplus.v2.mvvm.view.component.repo.api.NotificationsApiHelper;
import com.vellaria.transflonowplus.v2.mvvm.view.component.repo.bean.PaginationIDs;
import com.vellaria.transflonowplus.v2.mvvm.view.component.repo.db.NotificationsDBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class NotificationRepoImpl implements NotificationRepo {
    private static final String FILTER_TYPE_NOTIFICATIONS = "Notifications";
    private static final String FILTER_TYPE_LOAD_MSG = "LoadMessage";
    private static final String FILTER_TYPE_SEARCH_RESULT = "SearchResult";
    private static final String FILTER_TYPE_LOADS = "Loads";
    private static final String FILTER_TYPE_SETTLEMENTS = "Settlements";
    private static final String FILTER_TYPE_UPLOAD_CONFIRMATION = "UploadConfirmation";
    private static final String FILTER_TYPE_TWO_WAY_MESSAGING = "TwoWayMessaging";
    private static final String FILTER_TYPE_SEARCH_PENDING = "SearchPending";
    private static final String FILTER_TYPE_TRUCK_STOP_DEAL = "TruckStopDeal";
    private static final String FILTER_TYPE_DOCUMENT_WORKFLOW = "DocumentWorkflow";
    private static final String FILTER_TYPE_NEWS = "News";
    /**
     * Static, so cloud syncs are serialised across every instance of this repository, not only
     * within one.
     */
    private static final Object lock = new Object();

    private final NotificationsDBHelper dbHelper = new NotificationsDBHelper();
    private final NotificationsApiHelper apiHelper = new NotificationsApiHelper();
    /**
     * Holds the latest metadata and replays it to new subscribers. It emits nothing until
     * getMetaData first publishes a value.
     */
    private final BehaviorSubject<NotificationMetaData> metaDataBS = BehaviorSubject.create();
    /**
     * A fixed set of eleven filter types. getCountSummay makes one entry per type for every fleet,
     * so adding a type here adds it to all metadata maps.
     */
    private final List<String> typeList = new ArrayList<>();

    public NotificationRepoImpl() {
        typeList.add(FILTER_TYPE_NOTIFICATIONS);
        typeList.add(FILTER_TYPE_LOAD_MSG);
        typeList.add(FILTER_TYPE_SEARCH_RESULT);
        typeList.add(FILTER_TYPE_LOADS);
        typeList.add(FILTER_TYPE_SETTLEMENTS);
        typeList.add(FILTER_TYPE_UPLOAD_CONFIRMATION);
        typeList.add(FILTER_TYPE_TWO_WAY_MESSAGING);
        typeList.add(FILTER_TYPE_SEARCH_PENDING);
        typeList.add(FILTER_TYPE_TRUCK_STOP_DEAL);
        typeList.add(FILTER_TYPE_DOCUMENT_WORKFLOW);
        typeList.add(FILTER_TYPE_NEWS);
    }

    @Override
    public Observable<NotificationMetaData> getMetaDataObs() {
        // Returns the subject itself, so subscribers receive every later getMetaData result.
        return metaDataBS;
    }

    @Override
    public Observable<Boolean> refreshNotifications() {
        // The sync runs at subscription time, and the stream always emits true because
        // fetchAndSyncNotifications catches JustThrowable itself. Callers cannot tell from the
        // value whether new data arrived.
        return Observable.defer(() -> {
            fetchAndSyncNotifications();
            return Observable.just(true);
        });
    }

    @Override
    public Observable<List<TFNotification>> getNotifications(final String fleetId, final String filterType) {
        // Unlike the deferred methods, Observable.just runs the database query right away on the
        // caller's thread, when this method is called and not at subscription.
        return Observable.just(dbHelper.getNotifications(fleetId, filterType));
    }

    @Override
    public Observable<Boolean> markAllNotificationsAsRead() {
        return Observable.defer(() -> {
            List<TFNotification> list = dbHelper.getNotifications();
            // Checks for any unread item first. When everything is already read, the remote call
            // is skipped and false is emitted.
            boolean isUnread = false;
            for (TFNotification n: list) {
                if (!n.isAlreadyRead()) {
                    isUnread = true;
                    break;
                }
            }
            if (!isUnread) {
                return Observable.just(false);
            }
            try {
                // Local rows are marked only after the remote call succeeds, and every cached
                // notification is marked, read or not. If the remote call throws, local state is
                // left untouched and false is emitted.
                TransFloApi.markAllNotificationsRead(TransFloApp.instance);
                for (TFNotification n : list) {
                    dbHelper.markNotificationAsRead(n.getId());
                }
                return Observable.just(true);
            } catch (JustThrowable justThrowable) {
                justThrowable.printStackTrace();
                return Observable.just(false);
            }
        });
    }

    @Override
    public Observable<Boolean> deleteAllNotifications() {
        return Observable.defer(() -> {
            try {
                DeleteAllNotificationsOperation op = new DeleteAllNotificationsOperation(TransFloApp.instance);
                op.doWork();
            } catch (JustThrowable justThrowable) {
                justThrowable.printStackTrace();
                return Observable.just(false);
            }
            // Emits true only when the operation succeeded. The same holds for the two methods below.
            return Observable.just(true);
        });
    }

    @Override
    public Observable<Boolean> deleteItem(String id, String type) {
        return Observable.defer(() -> {
            try {
                DeleteNotificationOperation op = new DeleteNotificationOperation(TransFloApp.instance, id, type);
                op.doWork();
            } catch (JustThrowable justThrowable) {
                justThrowable.printStackTrace();
                return Observable.just(false);
            }
            return Observable.just(true);
        });
    }

    @Override
    public Observable<Boolean> markNotificationAsRead(String id, String type) {
        return Observable.defer(() -> {
            try {
                MarkNotificationAsRead op = new MarkNotificationAsRead(TransFloApp.instance, id, type);
                op.doWork();
            } catch (JustThrowable justThrowable) {
                justThrowable.printStackTrace();
                return Observable.just(false);
            }
            return Observable.just(true);
        });
    }

    @Override
    public Observable<NotificationMetaData> getMetaData() {
        return Observable.defer(() -> {
            Map<String, Map<String, CountSummary>> metaData = new HashMap<>();
            try {
                // A missing user helper throws here, and the catch below handles it like any other
                // failure.
                List<RecipientHelper> fleets = Chest.getUserHelper(TransFloApp.instance).getRecipients();
                for (RecipientHelper helper: fleets) {
                    // Keyed by recipient id, each fleet maps to a map from type to counts. For
                    // example, fleets A and B give {A: eleven type entries, B: eleven type
                    // entries}.
                    metaData.put(helper.getRecipientId(), getCountSummay(helper.getRecipientId()));
                }
                final NotificationMetaData result = new NotificationMetaData(metaData);
                metaDataBS.onNext(result);
            } catch (Exception e) {
                e.printStackTrace();
                // The fallback is published only when no value exists yet, so an earlier good
                // result survives later failures. On a first failure the map holds only the fleets
                // finished before the error, for example fleet A alone if counting fleet B threw.
                if (metaDataBS.getValue() == null) {
                    metaDataBS.onNext(new NotificationMetaData(metaData));
                }
            }
            // Emits the subject's current value, which after either branch is the newest metadata
            // published.
            return Observable.just(metaDataBS.getValue());
        });
    }

    @Override
    public Observable<TFNotification> findLoadById(String loadId) {
        return Observable.just(dbHelper.find(loadId));
    }

    private Map<String, CountSummary> getCountSummay(String recipientId) {
        Map<String, CountSummary> map = new HashMap<>();

        for (String type: typeList) {
            // Each CountSummary pairs the total count with the unread count, taken from two
            // separate database queries for the same recipient and type.
            map.put(type, new CountSummary(new NotificationCount(dbHelper.getTotalCount(recipientId, type))
                    , new NotificationCount(dbHelper.getTotalUnreadCount(recipientId, type))));
        }
        return map;
    }

    private void fetchAndSyncNotifications() {
        synchronized (lock) {
            try {
                // The page IDs read from the cache tell the cloud call what to fetch. If that call
                // throws, cacheNotifications is skipped and the cache stays as it was.
                PaginationIDs ids = dbHelper.getNotificationPageIDs();
                NotificationListWrapperObject data = apiHelper.getNotificationsFromCloud(ids);
                dbHelper.cacheNotifications(data);
            } catch (JustThrowable justThrowable) {
                justThrowable.printStackTrace();
            }
        }
    }
}
