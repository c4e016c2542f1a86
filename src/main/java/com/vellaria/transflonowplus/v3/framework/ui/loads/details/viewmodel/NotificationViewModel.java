/*
 * Holds one load id and, when the screen calls markLoadAsRead(), passes it to the injected
 * NotificationsModel so that load's notification is marked read.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel;

import androidx.lifecycle.ViewModel;

import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationsModel;

import javax.inject.Inject;

/**
 * Marks the notification about the shown load as read.
 */
public class NotificationViewModel extends ViewModel {

    /**
     * Set by the inject call in the constructor, before loadId is stored. Field injection through
     * the app component needs it to be non-private.
     */
    @Inject
    NotificationsModel notificationsModel;

    private final String loadId;

    public NotificationViewModel(String loadId) {
        AppComponentProvider.getAppComponent().inject(this);
        this.loadId = loadId;
    }

    public void markLoadAsRead() {
        notificationsModel.markLoadAsRead(loadId);
    }
}
