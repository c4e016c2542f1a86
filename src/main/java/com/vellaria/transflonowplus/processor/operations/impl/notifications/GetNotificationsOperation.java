/*
 * Fetches new notifications from the server and caches them locally. setNotificationIds first
 * reads the lowest and highest locally stored non-topic notification ids. Those two ids are sent
 * to the server, and the JSON reply is parsed into a NotificationListWrapperObject. The new
 * notifications, together with the read and unread id lists, are then handed to
 * ProviderHelper.cacheModel, and the parsed wrapper is returned. All of this runs under one static
 * lock, so overlapping syncs from different instances never interleave their range reads and cache
 * writes.
 */
package com.vellaria.transflonowplus.processor.operations.impl.notifications;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vellaria.transflonowplus.data.model.notifications.NotificationListWrapperObject;
import com.vellaria.transflonowplus.data.model.notifications.NotificationModel;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.Log;

import java.util.List;

public class GetNotificationsOperation extends Operation<NotificationListWrapperObject> {
    private final static String TAG = Log.getNormalizedTag(GetNotificationsOperation.class);
    /**
     * Static, so the lock is shared by every instance and not just by one operation.
     */
    private static final Object lock = new Object();



    /**
     * The superclass constructor runs before field initializers, so mContext is already set here.
     */
    private final ProviderHelper mProviderHelper = ProviderHelper.getInstance(mContext);
    /**
     * "-1" is what gets sent for both ends of the range when no matching local rows exist or the
     * query returns null.
     */
    private String mFromId = "-1";
    private String mToId = "-1";

    public GetNotificationsOperation(Context context) {
        super(context);
    }

    @Override
    public NotificationListWrapperObject doWork() throws JustThrowable {
        synchronized (lock) {
            // Must run before the request because it fills mFromId and mToId.
            setNotificationIds();

            //get new notification from server
            String feedback = TransFloApi.getNewNotifications(mContext, mFromId, mToId);
            Log.d(TAG, "notifications =" + feedback);

            JsonHandler<NotificationListWrapperObject> handler = new
                    JsonHandler<NotificationListWrapperObject>();
            NotificationListWrapperObject notificationListWrapperObject =
                    handler.fromJsonString(feedback, NotificationListWrapperObject.class);

            List<NotificationModel> newNotifications = notificationListWrapperObject
                    .getNewNotifications();
            //cache notifications
            try {
                mProviderHelper.cacheModel(newNotifications,
                        notificationListWrapperObject.getReadNotificationIds(),
                        notificationListWrapperObject.getUnreadNotificationIds());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                throw new JustThrowable(throwable.getMessage());
            }
            return notificationListWrapperObject;
        }
    }

    // Takes the highest and the lowest locally stored non-topic notification ids as the
    // range sent to the server.
    private void setNotificationIds() {
        Uri uri = TransFloContract.Notifications.CONTENT_URI;
        Cursor cursor = null;
        // With descending order the first row is the highest id and the last row is the lowest;
        // for example, ids 40, 35 and 12 give mToId 40 and mFromId 12, and a single row gives the
        // same id for both.
        String sortOrder = "notificationId DESC";
        cursor = mContext.getContentResolver().query(uri, new String[]{"notificationId"},
                "objectType != ? AND objectType != ?", new String[]{"Topic",
                "TopicNews"}, sortOrder);

        // A null cursor leaves both ids at their defaults.
        if (cursor == null) {
            return;
        }

        if (cursor.moveToFirst()) {
            mToId = cursor.getString(0);
        }
        if (cursor.moveToLast()) {
            mFromId = cursor.getString(0);
        }
        cursor.close();
    }
}
