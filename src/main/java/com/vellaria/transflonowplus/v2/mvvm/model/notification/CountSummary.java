package com.vellaria.transflonowplus.v2.mvvm.model.notification;

/**
 * How many notifications there are, and how many of them are unread.
 */
public class CountSummary {
    private final NotificationCount total;
    private final NotificationCount unread;

    public CountSummary(NotificationCount total, NotificationCount unread) {
        this.total = total;
        this.unread = unread;
    }

    public NotificationCount getTotal() {
        return total;
    }

    public NotificationCount getUnread() {
        return unread;
    }
}
