package com.vellaria.transflonowplus.processor.operations.impl.notifications;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.notifications.NotificationModel;
import com.vellaria.transflonowplus.data.model.notifications.NotificationsCountModel;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.CachedOperation;
import com.vellaria.transflonowplus.util.Log;

/**
 * Retrieves the count of new notifications, adding the unread locally stored topic messages,
 * and applies app lock / unlock commands received with it.
 */

public class GetNotificationReportOperation extends CachedOperation<NotificationsCountModel> {

    private final static String TAG = Log.getNormalizedTag(GetNotificationReportOperation.class);

    public GetNotificationReportOperation(Context context, String url) {
        super(context, url);
    }

    @Override
    protected void updatePersisted(NotificationsCountModel model) throws JustThrowable {
        // command type 2 unlocks the app, command type 1 locks it
        if (model.getNewCommands() > 0) {
            for (NotificationModel notificationModel : model.getCommands()) {
                if (notificationModel.getCommand().getCommandType() == 2) {
                    // Clears the stored Command rows whose objectId is 1 before the lock state and
                    // message in Chest are reset.
                    mContext.getContentResolver().delete(TransFloContract.Notifications
                            .CONTENT_URI, "objectType=? AND objectId=?", new
                            String[]{"Command",
                            String.valueOf(1)});
                    Chest.setAppLocked(false);
                    Chest.setmAppLockedMsg("");
                    sendUnLockBroadCast();
                } else if (notificationModel.getCommand().getCommandType() == 1) {
                    // The lock command is cached before the flag is set, so the stored row and
                    // Chest agree.
                    ProviderHelper.getInstance(mContext).cacheNotificationCommandModel(
                            notificationModel);
                    Chest.setAppLocked(true);
                    Chest.setmAppLockedMsg(notificationModel.getMessageHtml());
                    sendLockBroadCast();
                }
            }
        }
    }

    @Override
    protected NotificationsCountModel getPersisted() {
        /*try to get persisted from contentProvider*/

        NotificationsCountModel notificationsCountModel = new NotificationsCountModel();
        // The provider returns the count in the first column. With no cursor or no row, the model
        // keeps its default count.
        Cursor cursor = mContext.getContentResolver().query(TransFloContract.Notifications.COUNT_URI,
                null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            notificationsCountModel.setNewNotifications(cursor.getInt(0));
            cursor.close();
        }
        return notificationsCountModel;
    }

    @Override
    public NotificationsCountModel doWork() throws JustThrowable {
        String feedback = TransFloApi.getNewNotificationReports(mContext);
        Log.d(TAG, "notifications count result = " + feedback);

        JsonHandler<NotificationsCountModel> configModelHandler = new
                JsonHandler<NotificationsCountModel>();

        return incrementTopicsMessages(feedback, configModelHandler);
    }

    /**
     * Example: the server reports 3 new notifications and 2 unread Topic/TopicNews rows are stored
     * locally, so the result is 5.
     */
    private NotificationsCountModel incrementTopicsMessages(String result, JsonHandler<NotificationsCountModel> handler) {
        int topicCount = 0;
        Cursor cursor = mContext.getContentResolver().query(TransFloContract.Notifications.CONTENT_URI,
                new String[]{"_id"},
                "(objectType =? OR objectType =?) AND already_read=?",
                new String[]{"Topic", "TopicNews", "0"},
                null);
        if (cursor != null && cursor.moveToFirst()) {
            // Only reached when at least one row exists, so topicCount stays 0 for an empty
            // result.
            topicCount = cursor.getCount();
            cursor.close();
        }
        NotificationsCountModel notificationsCountModel = handler.fromJsonString
                (result, NotificationsCountModel.class);
        notificationsCountModel.setNewNotifications(notificationsCountModel.getNewNotifications()
                + topicCount);
        return notificationsCountModel;
    }

    /**
     * Sends app lock broadcast
     */
    private void sendLockBroadCast() {
        // Receivers match on this exact action string; the extra true means lock.
        Intent lockIntent = new Intent("com.vellaria.transflonowplus.hirschbach.cloudlogistics::activity_app_lock_action");
        lockIntent.putExtra("com.vellaria.transflonowplus.hirschbach.cloudlogistics::extra_app_lock", true);
        mContext.sendBroadcast(lockIntent);
    }

    /**
     * sends app unlock broadcast
     */
    private void sendUnLockBroadCast() {
        Intent unLockIntent = new Intent("com.vellaria.transflonowplus.hirschbach.cloudlogistics::activity_app_lock_action");
        // Same action as the lock broadcast; the extra false means unlock.
        unLockIntent.putExtra("com.vellaria.transflonowplus.hirschbach.cloudlogistics::extra_app_lock", false);
        mContext.sendBroadcast(unLockIntent);
    }
}
