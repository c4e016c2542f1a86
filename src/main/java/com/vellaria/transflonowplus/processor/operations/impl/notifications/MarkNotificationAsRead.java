/*
 * Marks one notification as read by setting its already_read column through the content provider,
 * then on the server unless its object type is "Topic" or "TopicNews"; those two types are marked
 * only locally. Errors are printed and rethrown as a JustThrowable carrying only the message, and
 * success returns 0.
 */
package com.vellaria.transflonowplus.processor.operations.impl.notifications;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.Log;

public class MarkNotificationAsRead extends Operation<Integer> {
    private final static String TAG = Log.getNormalizedTag(MarkNotificationAsRead.class);

    private final String mNotificationId;
    private final String mObjectType;

    public MarkNotificationAsRead(Context context, String notificationId, String objectType) {
        super(context);
        mNotificationId = notificationId;
        mObjectType = objectType;
    }

    @Override
    public Integer doWork() throws JustThrowable {
        try {
            Uri updateUri = TransFloContract.Notifications.buildNotificationUri
                    (mNotificationId);
            ContentValues values = new ContentValues();
            values.put("already_read", true);
            // The number of updated rows is ignored, so the server call is still made even when no
            // local row matched the id.
            mContext.getContentResolver().update(updateUri,
                    values, null, null);

            // A null object type throws here after the local update has already been applied; the
            // exception is then wrapped as a JustThrowable.
            if (!mObjectType.equals("Topic") && !mObjectType
                    .equals("TopicNews")) {
                //mark notifications as read from server
                String feedback = TransFloApi.markNotificationAsRead(mContext, mNotificationId);
                Log.d(TAG, "notifications =" + feedback);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw new JustThrowable(e.getMessage());
        }
        return 0;
    }
}
