package com.vellaria.transflonowplus.data.provider.db.tables.utils;

/**
 * The columns of the notifications table.
 */
public interface NotificationColumns {
    String COLUMN_NOTIFICATION_ID = "notificationId";
    String COLUMN_RECIPIENT_ID = "recipientId";
    String COLUMN_TITLE = "title";
    String COLUMN_OBJECT_ID = "objectId";
    String COLUMN_OBJECT_TYPE = "objectType";
    String COLUMN_MESSAGE_HTML = "messageHtml";
    String COLUMN_TIMESTAMP = "timestamp";
    String COLUMN_ALREADY_READ = "already_read";
    String COLUMN_ACTION = "action";
    String COLUMN_ACTION_LABEL = "action_label";
}
