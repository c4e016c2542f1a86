package com.vellaria.transflonowplus.v2.mvvm.model.notification;

import com.vellaria.transflonowplus.v2.mvvm.model.chat.Count;

/**
 * A notification count, with the text a badge shows for it as for any {@link Count}.
 */
public class NotificationCount extends Count {

    public final int count;

    public NotificationCount(int count) {
        super(count);
        this.count = count;
    }

    public String getDisplayCount() {
        return getDisplayValue();
    }
}
