package com.vellaria.transflonowplus.v2.mvvm.model.notification;

import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.mvvm.model.BaseModel;
import com.vellaria.transflonowplus.v2.mvvm.model.component.message.Message;
import com.vellaria.transflonowplus.v2.mvvm.model.component.message.MessageID;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.NotificationRepo;
import com.vellaria.transflonowplus.v3.domain.Scheduler;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Keeps notification state in the repo and tells view models and the legacy counter when it
 * changes.
 */
public class NotificationsModel extends BaseModel {
    public static final String ACTION_NOTIFICATION_COUNT_REFRESH = "notificationCountRefresh";
    public static final String ACTION_NOTIFICATION_REFRESH = "fullRefreshNotifications";

    @Inject
    NotificationRepo notificationRepo;

    private final PublishSubject<Boolean> refreshPublish;

    /**
     * The subject is created before refreshNotifications because that refresh's callback emits on
     * refreshPublish.
     */
    public NotificationsModel() {
        AppComponentProvider.getAppComponent().inject(this);
        refreshPublish = PublishSubject.create();
        refreshNotifications();
    }

    public Observable<NotificationMetaData> getMetaDataObs() {
        // Only the latest counts matter: they wait for the main thread without overflowing its queue.
        return notificationRepo.getMetaDataObs()
                .subscribeOn(Schedulers.io())
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A PublishSubject does not replay, so subscribers only see refreshes emitted after they
     * subscribe.
     */
    public PublishSubject<Boolean> getRefreshObs() {
        return refreshPublish;
    }

    public void markNotificationAsRead(String id, String objectType) {
        notificationRepo.markNotificationAsRead(id, objectType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    // View models are told to refresh first, then the unread counter is
                    // recomputed. Errors are only logged.
                    notifyVMsToRefresh();
                    updateNotificationCounters();
                }, error -> Log.w(NotificationsModel.class.getSimpleName(), error.getMessage()));
    }

    /**
     * If no notification matches the load number, nothing is marked. The mark itself runs as its
     * own subscription.
     */
    public void markLoadAsRead(String loadNumber) {
        notificationRepo.findLoadById(loadNumber)
                .map(notification -> {
                    if(notification != null) {
                        markNotificationAsRead(notification.getId(), notification.getObjectType());
                    }
                    return true;
                })
                .compose(Scheduler.observable())
                .subscribe();
    }

    public void deleteItem(String id, String objectType) {
        notificationRepo.deleteItem(id, objectType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    notifyVMsToRefresh();
                    updateNotificationCounters();
                }, error -> Log.w(NotificationsModel.class.getSimpleName(), error.getMessage()));
    }

    public void markAllRead() {
        notificationRepo.markAllNotificationsAsRead()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Refresh and recount happen only when the repo reports true.
                    if(result) {
                        notifyVMsToRefresh();
                        updateNotificationCounters();
                    }
                }, error -> Log.w(NotificationsModel.class.getSimpleName(), error.getMessage()));
    }

    public void deleteAll() {
        // Unlike the other calls, this runs on a new thread rather than the io scheduler.
        notificationRepo.deleteAllNotifications()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    notifyVMsToRefresh();
                    updateNotificationCounters();
                }, error -> Log.w(NotificationsModel.class.getSimpleName(), error.getMessage()));
    }

    public void refreshNotifications() {
        notificationRepo.refreshNotifications()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    notifyVMsToRefresh();
                    updateNotificationCounters();
                }, error -> Log.w(NotificationsModel.class.getSimpleName(), error.getMessage()));
    }

    public Observable<List<TFNotification>> getNotificationsList(String fleetId, String filter) {
        return notificationRepo.getNotifications(fleetId, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void notifyVMsToRefresh() {
        refreshPublish.onNext(true);
    }

    /**
     * Broadcasts the unread total across all fleets through the legacy action and extra names.
     */
    private void updateNotificationCounters() {
        notificationRepo.getMetaData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> dispatchLegacyCount(result.getTotalUnread().count),
                        error -> Log.w(NotificationsModel.class.getSimpleName(), error.getMessage()));
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.id) {
            // A count refresh only recounts; a full refresh refetches and then recounts.
            case MessageID.NOTIFICATION_COUNT_REFRESH:
                updateNotificationCounters();
                break;
            case MessageID.NOTIFICATION_FULL_REFRESH:
                refreshNotifications();
                break;
        }
    }

    private void dispatchLegacyCount(int count) {
        getMessageDispatcher().dispatchMessage("com.vellaria.transflonowplus.services.notification.action.UPDATED_NOTIFICATIONS_REPORT",
                "com.vellaria.transflonowplus.services.notification.extra.new_notifications_count", count);
    }
}
