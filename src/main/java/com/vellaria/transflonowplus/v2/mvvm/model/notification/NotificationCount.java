package com.vellaria.transflonowplus.v2.mvvm.model.notification;

/**
 * A notification count, with the text a badge shows for it: nothing for none, the number up to
 * 99, "99+" above.
 */
public class NotificationCount {
    private static final int MAX_DISPLAY_COUNT = 99;

    public final int count;

    public NotificationCount(int count) {
        this.count = count;
    }

    public String getDisplayCount() {
        if (count <= 0) {
            return "";
        }
        return count > MAX_DISPLAY_COUNT ? MAX_DISPLAY_COUNT + "+" : String.valueOf(count);
    }
}
