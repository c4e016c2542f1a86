/*
 * An immutable snapshot for the notification list: the rows, whether a load is running, and an
 * error text. Each value is stored exactly as given, with no checks between the three.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.notification.bean;

import com.vellaria.transflonowplus.v2.mvvm.view.notifications.NotificationViewData;

import java.util.List;

/**
 * One state of a notification list: loading, a list, or an error message.
 */
public class NotificationLiveDataResponse {
    /**
     * The list reference is kept as passed, not copied, so a caller that later changes its list
     * also changes what getNotifications returns.
     */
    private final List<NotificationViewData> notifications;
    private final boolean isLoading;
    /**
     * Nothing here ties this to the other two fields; any combination can be built.
     */
    private final String errorMessage;

    public NotificationLiveDataResponse(List<NotificationViewData> notifications, boolean isLoading,
                                        String errorMessage) {
        this.notifications = notifications;
        this.isLoading = isLoading;
        this.errorMessage = errorMessage;
    }

    public List<NotificationViewData> getNotifications() {
        return notifications;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
