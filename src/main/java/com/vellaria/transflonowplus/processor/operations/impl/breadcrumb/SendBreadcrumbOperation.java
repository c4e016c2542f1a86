/*
 * Uploads pending breadcrumbs for the first recipient whose features allow breadcrumb tracking,
 * then marks them as sent. doWork checks that the email is confirmed and a user helper exists,
 * picks the recipient, deletes rows already marked sent, reads rows with sent = 0 ordered by
 * timestamp, sends them wrapped with the recipient id, and updates those rows to sent = 1. The
 * read step records mLastTimestamp, which the update uses as its upper bound, so the read must run
 * before the update within the same call. Any Throwable is rethrown as a JustThrowable with only
 * its message.
 */
package com.vellaria.transflonowplus.processor.operations.impl.breadcrumb;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.breadcrumb.BreadcrumbModel;
import com.vellaria.transflonowplus.data.model.breadcrumb.BreadcrumbWrapperModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.DateFormatter;
import com.vellaria.transflonowplus.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Processes the data source tied to this class and sends the results to the api if authed and applicable.
 */
public class SendBreadcrumbOperation extends Operation<Boolean> {

    private static final String TAG = Log.getNormalizedTag(SendBreadcrumbOperation.class);

    private final ContentResolver mContentResolver;
    private final Uri uri;
    // Timestamp of the newest unsent row read for the current upload.
    private long mLastTimestamp;

    public SendBreadcrumbOperation(Context context) {
        super(context);

        uri = TransFloContract.Breadcrumb.CONTENT_URI;
        mContentResolver = mContext.getContentResolver();
    }

    @Override
    public Boolean doWork() throws JustThrowable {
        try {
            // Returns false without touching the database when there is no confirmed email or no
            // user helper.
            if (!Chest.RegistrationInfo.isEmailConfirmed() || Chest.getUserHelper(mContext) == null) {
                return false;
            }

            String recipientId = null;

            for (RecipientHelper recipient : Chest.getUserHelper(mContext).getRecipients()) {
                if (recipient.getFeatures().canBreadcrumbTracking()) {
                    recipientId = recipient.getRecipientId();
                    break;
                }
            }

            // A missing recipient with breadcrumb tracking enabled, or an empty recipient id, also
            // ends with false.
            if (TextUtils.isEmpty(recipientId)) {
                return false;
            }

            // Rows that an earlier run marked as sent are removed here, so they are kept only
            // until the next upload attempt.
            cleanBreadcrumbData();

            List<BreadcrumbModel> breadcrumbs = getBreadcrumbData();
            // Null means the read failed and was logged; both that and an empty list count as
            // success with nothing to send.
            if (breadcrumbs == null || breadcrumbs.size() == 0) {
                Log.d(TAG, "No breadcrumb to submit");
                return true;
            }

            BreadcrumbWrapperModel wrapper = new BreadcrumbWrapperModel();
            wrapper.setItems(breadcrumbs);
            wrapper.setRecipientId(recipientId);

            // Rows are marked sent only after this call returns; if it throws, the catch below
            // rethrows and the rows stay pending for the next run.
            TransFloApi.sendBreadcrumb(mContext, wrapper);

            updateBreadcrumbState();

            TransFloApp.FileLogger.appendBCLog("breadcrumbs sent to api");

            return true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            throw new JustThrowable(throwable.getMessage());
        }
    }

    private void cleanBreadcrumbData() {
        TransFloApp.FileLogger.appendBCLog("cleanBreadcrumbData() called");

        try {
            int deleted = mContentResolver.delete(uri, "sent = 1", null);
            TransFloApp.FileLogger.appendBCLog("cleanBreadcrumbData deleted: " + deleted);
        } catch (Exception e) {
            Log.w(TAG, "cleanBreadcrumbData: " + e.getMessage());
        }
    }

    private List<BreadcrumbModel> getBreadcrumbData() {
        Log.d(TAG, "getBreadcrumbData() called");
        try {
            Calendar c = Calendar.getInstance();
            List<BreadcrumbModel> breadcrumbList = new ArrayList<>();
            Cursor cursor = mContentResolver.query(uri, TransFloContract.Breadcrumb.PROJECTION_ALL, "sent = 0", null, "timestamp");

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            breadcrumbList.add(createBreadcrumbFromCursor(cursor, c));
                            // Rows come ordered by timestamp, so after the loop this holds the
                            // newest pending timestamp that was read.
                            mLastTimestamp = cursor.getLong(1);

                            cursor.moveToNext();
                        }
                    }
                } finally {
                    cursor.close();
                }
            }

            return breadcrumbList;
        } catch (Exception e) {
            Log.w(TAG, "getBreadcrumbData: " + e.getMessage());
            return null;
        }
    }

    private BreadcrumbModel createBreadcrumbFromCursor(Cursor breadcrumbCursor, Calendar c) {
        BreadcrumbModel breadcrumb = new BreadcrumbModel();

        // Column indexes: 1 = timestamp, 3 = latitude, 4 = longitude
        breadcrumb.setLatitude(breadcrumbCursor.getDouble(3));
        breadcrumb.setLongitude(breadcrumbCursor.getDouble(4));

        try {
            c.setTimeInMillis(breadcrumbCursor.getLong(1));
            // Timestamps are formatted in UTC for the upload, whereas GetBreadcrumbOperation uses
            // formatUploadDate.
            breadcrumb.setTimeStamp(DateFormatter.formatUploadDateUTC(c.getTime()));
        } catch (Exception e) {
            Log.w(TAG, "createBreadcrumbFromCursor: " + e.getMessage());
        }

        return breadcrumb;
    }

    /**
     * Failures here are only logged, so doWork still returns true and the rows keep sent = 0 for
     * the next run.
     */
    private void updateBreadcrumbState() {
        TransFloApp.FileLogger.appendBCLog("updateBreadcrumbState() called");

        try {
            ContentValues values = new ContentValues();
            values.put("sent", 1);

            // Limiting the update to timestamp <= mLastTimestamp leaves rows with later timestamps
            // pending. For example, if rows at 1000 and 2000 are read, mLastTimestamp is 2000, and
            // a row saved at 2500 during the upload keeps sent = 0.
            int updated = mContentResolver.update(uri, values, "sent = 0 AND timestamp <= ?",
                    new String[]{String.valueOf(mLastTimestamp)});
            TransFloApp.FileLogger.appendBCLog("updateBreadcrumbState: updated items: " + updated);

        } catch (Exception e) {
            Log.w(TAG, "updateBreadcrumbState: " + e.getMessage());
        }
    }
}
