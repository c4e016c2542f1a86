package com.vellaria.transflonowplus.v2.mvvm.viewmodel.notifications;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationsModel;

import javax.inject.Inject;

import rx.Subscription;

/**
 * The badge text of the unread notifications of all fleets; empty when there are none.
 */
public class NotificationCountVM extends ViewModel {

    @Inject
    NotificationsModel notificationModel;

    private final MutableLiveData<String> count = new MutableLiveData<>();
    private final Subscription subscription;

    public NotificationCountVM() {
        AppComponentProvider.getAppComponent().inject(this);
        subscription = notificationModel.getMetaDataObs()
                .subscribe(metaData -> count.setValue(metaData.getTotalUnread().getDisplayCount()));
    }

    public LiveData<String> getCount() {
        return count;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        subscription.unsubscribe();
    }
}
