/*
 * Shared base for notification list screens. It holds the current fleet and type filters, fetches
 * notifications from NotificationsModel with them, and hands results or errors to subclass hooks
 * that publish on getNotificationsEvent. loadNotifications stores the filters, posts a loading
 * response and fetches. The refresh observable subscribed in the constructor re-fetches with the
 * last stored filters whenever it emits. Mark-read and delete calls go straight to the model.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.notifications;

import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.FleetModel;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationsModel;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.TFNotification;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.bean.NotificationLiveDataResponse;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.BaseViewModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.livedata.SingleLiveEvent;

import java.util.List;

import javax.inject.Inject;

abstract public class BaseNotificationsViewModel extends BaseViewModel {

    @Inject FleetModel fleetModel;
    @Inject NotificationsModel notificationsModel;

    /**
     * These filters stay null until loadNotifications is first called, so a refresh before then
     * fetches with both filters null.
     */
    private String fleetFilter = null;
    private String typeFilter = null;

    protected final SingleLiveEvent<NotificationLiveDataResponse> getNotificationsEvent;

    public BaseNotificationsViewModel() {
        AppComponentProvider.getAppComponent().inject(this);
        getNotificationsEvent = new SingleLiveEvent<>();

        // The subscription is made after injection, so notificationsModel is already set. Every
        // emission triggers a re-fetch, whatever its boolean value.
        notificationsModel.getRefreshObs().subscribe(aBoolean -> getNotifications());
    }

    public SingleLiveEvent<NotificationLiveDataResponse> getNotificationsEvent() {
        return getNotificationsEvent;
    }

    public void loadNotifications(String fleetFilter, String typeFilter) {
        this.fleetFilter = fleetFilter;
        this.typeFilter = typeFilter;
        startLoadingEvent();
        getNotifications();
    }

    /**
     * Success and failure both go to the abstract hooks, so each subclass decides how the list and
     * the error are published.
     */
    private void getNotifications() {
        notificationsModel.getNotificationsList(fleetFilter, typeFilter).subscribe(
                tfNotifications -> onNotificationsReceived(tfNotifications),
                throwable -> onNotificationsReceivedError(throwable));
    }

    public void refreshNotificationsList() {
        startLoadingEvent();

        // No fetch happens here. A new list arrives only if the model's refresh observable emits,
        // which triggers getNotifications through the constructor's subscription.
        notificationsModel.refreshNotifications();
    }

    public void markNotificationAsRead(String notificationId, String type) {
        notificationsModel.markNotificationAsRead(notificationId, type);
    }

    public void deleteItem(String notificationId, String type) {
        notificationsModel.deleteItem(notificationId, type);
    }

    public void markAllRead() {
        notificationsModel.markAllRead();
    }

    public void deleteAll() {
        notificationsModel.deleteAll();
    }

    private void startLoadingEvent() {
        // A loading response has a null list, loading set to true and a null error. The subclasses
        // later post loading false with either a list or an error message.
        getNotificationsEvent.setValue(new NotificationLiveDataResponse(null, true, null));
    }

    abstract protected void onNotificationsReceived(List<TFNotification> resultList);
    abstract protected void onNotificationsReceivedError(Throwable e);
}
