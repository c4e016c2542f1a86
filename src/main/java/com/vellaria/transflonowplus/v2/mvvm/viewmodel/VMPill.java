package com.vellaria.transflonowplus.v2.mvvm.viewmodel;

import androidx.lifecycle.LiveData;

import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationsModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.notifications.NotificationCountVM;

import javax.inject.Inject;

/**
 * The context menu pill: the unread notifications badge of {@link NotificationCountVM}. The fields
 * are the ones the component's generated injector fills.
 */
public class VMPill extends NotificationCountVM {

    @Inject
    SessionModel sessionModel;

    @Inject
    NotificationsModel notificationModel;

    public VMPill() {
        AppComponentProvider.getAppComponent().inject(this);
    }

    public LiveData<String> getNotificationCount() {
        return getCount();
    }
}
