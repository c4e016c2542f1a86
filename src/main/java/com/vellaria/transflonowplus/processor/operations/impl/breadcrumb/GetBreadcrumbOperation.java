/*
 * Reads every stored breadcrumb row, sent or not, from the breadcrumb content provider ordered by
 * timestamp and turns each row into a BreadcrumbModel. doWork walks the cursor and hands each row
 * to createBreadcrumbFromCursor, which also records the row's raw timestamp in the public
 * mLastItemTimestamp field. After a run, that field holds the timestamp of the last row whose date
 * was formatted without error.
 */
package com.vellaria.transflonowplus.processor.operations.impl.breadcrumb;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vellaria.transflonowplus.data.model.breadcrumb.BreadcrumbModel;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.DateFormatter;
import com.vellaria.transflonowplus.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Returns a List of breadcrumb items from the data source.
 */
public class GetBreadcrumbOperation extends Operation<List<BreadcrumbModel>> {

    private static final String TAG = Log.getNormalizedTag(GetBreadcrumbOperation.class);

    private final ContentResolver mContentResolver;
    private final Uri uri;

    /**
     * Raw millisecond timestamp of the last row read; because rows come ordered by timestamp, this
     * is the newest one. It keeps its previous value, initially 0, when there are no rows.
     */
    public long mLastItemTimestamp;

    public GetBreadcrumbOperation(Context context) {
        super(context);

        uri = TransFloContract.Breadcrumb.CONTENT_URI;
        mContentResolver = mContext.getContentResolver();
    }

    @Override
    public List<BreadcrumbModel> doWork() throws JustThrowable {
        Log.d(TAG, "getBreadcrumbData() called");
        try {
            Calendar c = Calendar.getInstance();
            // A single Calendar is reused for every row, and each row sets its time before
            // formatting.
            List<BreadcrumbModel> breadcrumbList = new ArrayList<>();
            Cursor cursor = mContentResolver.query(uri, TransFloContract.Breadcrumb.PROJECTION_ALL, null, null, "timestamp");

            // A null cursor yields an empty list rather than null; null is returned only when an
            // exception escapes the query or the loop.
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            breadcrumbList.add(createBreadcrumbFromCursor(cursor, c));

                            cursor.moveToNext();
                        }
                    }
                } finally {
                    // Closing in finally releases the cursor even if building a model throws.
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
            // If reading or formatting the timestamp fails, the model keeps its latitude and
            // longitude but has no timestamp, and mLastItemTimestamp is not updated for that row.
            c.setTimeInMillis(breadcrumbCursor.getLong(1));
            breadcrumb.setTimeStamp(DateFormatter.formatUploadDate(c.getTime()));

            //save for later use
            mLastItemTimestamp = breadcrumbCursor.getLong(1);

        } catch (Exception e) {
            Log.w(TAG, "createBreadcrumbFromCursor: " + e.getMessage());
        }

        return breadcrumb;
    }
}
