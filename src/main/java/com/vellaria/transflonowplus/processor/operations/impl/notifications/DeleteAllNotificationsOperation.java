/*
 * Deletes every notification, first from the local content provider and then on the server,
 * logging the server's reply. Any exception is printed and swallowed and the result is always 0,
 * so callers cannot detect a failure. If the local delete throws, the server request is never
 * sent.
 */
package com.vellaria.transflonowplus.processor.operations.impl.notifications;

import android.content.Context;
import android.net.Uri;

import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.Log;

public class DeleteAllNotificationsOperation extends Operation<Integer> {
    private final static String TAG = "DeleteAllNotificationsOperation";

    public DeleteAllNotificationsOperation(Context context) {
        super(context);
    }

    @Override
    public Integer doWork() throws JustThrowable {
        try {
            //delete data from contentprovider
            Uri uri = TransFloContract.Notifications.buildDeleteAllUri();
            mContext.getContentResolver().delete(uri, null, null);

            String feedback = TransFloApi.deleteAllNotifications(mContext);
            Log.d(TAG, feedback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
