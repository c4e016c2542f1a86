package com.vellaria.transflonowplus.v2.mvvm.model.component.message;

import android.util.SparseArray;

/**
 * The ids of the in-app messages and their names, for logs.
 */
public class MessageID {
    public static final MessageID instance = new MessageID();

    public static final int NOTIFICATION_COUNT_REFRESH = 100;
    public static final int NOTIFICATION_FULL_REFRESH = 101;
    public static final int MENU_UPDATE = 300;
    public static final int MESSAGES_REPORT_UPDATE = 400;
    public static final int MESSAGE_ROOMS_UPDATE = 500;
    public static final int LOADS_REPORT_UPDATE = 600;
    public static final int ALK_ROUTE = 700;
    public static final int NETWORK_STATE = 800;
    public static final int LOCATION_CHANGED = 900;

    private final SparseArray<String> descriptions = new SparseArray<>();

    private MessageID() {
        descriptions.put(NOTIFICATION_COUNT_REFRESH, "NOTIFICATION_COUNT_REFRESH");
        descriptions.put(NOTIFICATION_FULL_REFRESH, "NOTIFICATION_FULL_REFRESH");
        descriptions.put(MENU_UPDATE, "MENU_UPDATE");
        descriptions.put(MESSAGES_REPORT_UPDATE, "MESSAGES_REPORT_UPDATE");
        descriptions.put(MESSAGE_ROOMS_UPDATE, "MESSAGE_ROOMS_UPDATE");
        descriptions.put(LOADS_REPORT_UPDATE, "LOADS_REPORT_UPDATE");
        descriptions.put(ALK_ROUTE, "ALK_ROUTE");
        descriptions.put(NETWORK_STATE, "NETWORK_STATE");
        descriptions.put(LOCATION_CHANGED, "LOCATION_CHANGED");
    }

    /**
     * The id's name, or "UNKNOWN(id)" for an id not listed here.
     */
    public String getDescription(int id) {
        return descriptions.get(id, "UNKNOWN(" + id + ")");
    }
}
