/*
 * Stores one location fix as an unsent breadcrumb row so that a later upload can pick it up.
 * doWork builds the row from the Location, skipping invalid fixes, inserts it through the content
 * resolver and returns true. Any Throwable is rethrown as a JustThrowable carrying only the
 * original message.
 */
package com.vellaria.transflonowplus.processor.operations.impl.breadcrumb;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.net.Uri;

import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.LocationUtils;
import com.vellaria.transflonowplus.util.Log;

import java.util.Date;

/**
 * Handles saving of breadcrumb items for bulk uploads to the server.
 */
public class SaveBreadcrumbOperation extends Operation<Boolean> {

    private static final String TAG = Log.getNormalizedTag(SaveBreadcrumbOperation.class);

    private final Uri uri;
    private final Location mLocation;

    public SaveBreadcrumbOperation(Context context, Location location) {
        super(context);

        uri = TransFloContract.Breadcrumb.CONTENT_URI;
        mLocation = location;
    }

    @Override
    public Boolean doWork() throws JustThrowable {
        try {
            ContentValues tagEntry = buildBreadcrumbEntry(mLocation);

            // An invalid location is reported as false rather than as an error, so subscribers
            // receive onNext(false) followed by onCompleted.
            if (tagEntry == null) {
                return false;
            }

            mContext.getContentResolver().insert(uri, tagEntry);

            Log.d(TAG, String.format("Saved Breadcrumb Entry:{%s / %s}", mLocation.getLatitude(), mLocation.getLongitude()));

            return true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            throw new JustThrowable(throwable.getMessage());
        }
    }

    private ContentValues buildBreadcrumbEntry(Location location) {
        if (!LocationUtils.isLocationValid(location)) {
            return null;
        }

        ContentValues breadcrumb = new ContentValues();
        breadcrumb.put("latitude", location.getLatitude());
        breadcrumb.put("longitude", location.getLongitude());
        // sent = 0 marks the row as pending; SendBreadcrumbOperation uploads only rows with sent =
        // 0 and then sets them to 1.
        breadcrumb.put("sent", 0);
        // The stored timestamp is the device clock at insert time in milliseconds, not the fix
        // time recorded in the Location.
        breadcrumb.put("timestamp", new Date().getTime());

        return breadcrumb;
    }
}
