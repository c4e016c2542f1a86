/*
 * Deletes one notification by id from the local content provider, then on the server unless its
 * object type is "Topic" or "TopicNews"; those two types are removed only locally. Any failure is
 * printed and rethrown as a JustThrowable carrying only the original message, and success returns
 * 0.
 */
package com.vellaria.transflonowplus.processor.operations.impl.notifications;

import android.content.Context;
import android.net.Uri;

import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.Log;

public class DeleteNotificationOperation extends Operation<Integer> {
    private final static String TAG = Log.getNormalizedTag(DeleteNotificationOperation.class);
    private final String mNotificationId;
    private final String mObjectType;

    public DeleteNotificationOperation(Context context, String notificationId,
                                       String objectType) {
        super(context);
        mNotificationId = notificationId;
        mObjectType = objectType;
    }

    @Override
    public Integer doWork() throws JustThrowable {
        try {
            //delete data from contentprovider
            Uri postUri = TransFloContract.Notifications.buildNotificationUri(mNotificationId);
            // The local delete always runs first, so if the server call later fails, the row is
            // already gone from the provider.
            int deleted = mContext.getContentResolver().delete(postUri, null, null);
            Log.d(TAG, "numdeleted: " + deleted);

            // A null object type throws a NullPointerException here, after the local delete; it is
            // caught below and rethrown as a JustThrowable.
            if (!mObjectType.equals("Topic") && !mObjectType
                    .equals("TopicNews")) {
                //delete data from server
                String feedback = TransFloApi.deleteNotification(mContext, mNotificationId);
                Log.d(TAG, "notifications =" + feedback);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw new JustThrowable(e.getMessage());
        }
        return 0;
    }
}
