package com.vellaria.transflonowplus.v2.mvvm.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationsModel;

import javax.inject.Inject;

import rx.Subscription;

/**
 * The context menu pill: the badge text of the unread notifications, empty when there are none.
 */
public class VMPill extends ViewModel {

    @Inject
    SessionModel sessionModel;

    @Inject
    NotificationsModel notificationModel;

    private final MutableLiveData<String> notificationCount = new MutableLiveData<>();
    private final Subscription subscription;

    public VMPill() {
        AppComponentProvider.getAppComponent().inject(this);
        subscription = notificationModel.getMetaDataObs()
                .subscribe(metaData -> notificationCount.setValue(metaData.getTotalUnread().getDisplayCount()));
    }

    public LiveData<String> getNotificationCount() {
        return notificationCount;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        subscription.unsubscribe();
    }
}
