/*
 * Moves breadcrumb rows between SQLite databases through an in-memory list of MockBreadcrumb
 * objects. copyBreadcrumbs reads every row of the old breadcrumb table with readBreadcrumbs, then
 * hands the list to writeBreadcrumbs, which inserts it into the current database in one
 * transaction and returns how many inserts succeeded. deleteBreadcrumbs empties the table. Every
 * public method except readBreadcrumbs answers -1 for a null database argument.
 */
package com.vellaria.transflonowplus.processor.operations.impl.migration.helpers.mock;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class MockBreadcrumbTableHelper {

    /**
     * Returned for a null database or list argument; every other result is a count of 0 or more.
     */
    private static final int BAD_REQUEST = -1;
    private static final int NO_RESULT = 0;

    /**
     * Delete all data from the breadcrumb table.
     *
     * @param database the SQLiteDatabase to delete the data from, null will result in a value of -1
     *                 being returned.
     * @return the number of rows affected otherwise a value of -1 for invalid parameters
     */
    public static int deleteBreadcrumbs(SQLiteDatabase database) {
        int returnValue = NO_RESULT;
        if (database == null) {
            return BAD_REQUEST;
        }
        try {
            returnValue = database.delete("breadcrumb", null, null);
        } catch (SQLException error) {
            error.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Returns every row as a MockBreadcrumb, in cursor order. The list is empty when the table has
     * no rows, and holds only the rows already read if an SQLException is caught partway.
     */
    public static List<MockBreadcrumb> readBreadcrumbs(SQLiteDatabase oldDatabase) {
        List<MockBreadcrumb> returnValue = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = oldDatabase.rawQuery("SELECT * FROM breadcrumb", null);
            if (cursor != null && cursor.moveToFirst()) {
                //Read all the rows of the old table into the list.
                while (!cursor.isAfterLast()) {
                    MockBreadcrumb breadcrumb = new MockBreadcrumb();
                    // The latitude and longitude columns map to the lat and lng fields, and
                    // createContentValues maps them back.
                    breadcrumb.lat = cursor.getDouble(cursor.getColumnIndex("latitude"));
                    breadcrumb.lng = cursor.getDouble(cursor.getColumnIndex("longitude"));
                    breadcrumb.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    breadcrumb.sent = cursor.getInt(cursor.getColumnIndex("sent"));
                    returnValue.add(breadcrumb);
                    cursor.moveToNext();
                }
            }
        } catch (SQLException error) {
            error.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return returnValue;
    }

    public static int copyBreadcrumbs(SQLiteDatabase oldDatabase, SQLiteDatabase currentDatabase) {
        if (oldDatabase == null || currentDatabase == null) {
            return BAD_REQUEST;
        }
        // The whole table is held in memory between the read and the write, so an unreadable table
        // gives an empty list and a result of 0.
        final List<MockBreadcrumb> oldBreadcrumbs = readBreadcrumbs(oldDatabase);
        return writeBreadcrumbs(currentDatabase, oldBreadcrumbs);
    }

    public static int writeBreadcrumbs(SQLiteDatabase currentDatabase, List<MockBreadcrumb> breadcrumbs) {
        if (currentDatabase == null || breadcrumbs == null) {
            return BAD_REQUEST;
        }
        // An empty list returns 0 here without opening a transaction.
        int result = 0;
        if (breadcrumbs.isEmpty()) {
            return result;
        }
        // Create SQLite Transaction
        currentDatabase.beginTransaction();
        try {
            for (MockBreadcrumb breadcrumb : breadcrumbs) {
                try {
                    // Android's insert returns -1 for a row it could not add, so three breadcrumbs
                    // with one rejected gives 2.
                    if (currentDatabase.insert("breadcrumb", null, createContentValues(breadcrumb)) != -1) {
                        result++;
                    }
                } catch (Exception e) {
                    // Catching per row lets the remaining rows still be inserted and the
                    // transaction still be marked successful.
                    e.printStackTrace();
                }
            }
            currentDatabase.setTransactionSuccessful();
        } finally {
            // Close SQLite Transaction
            currentDatabase.endTransaction();
        }
        return result;
    }

    private static ContentValues createContentValues(MockBreadcrumb breadcrumb) {
        ContentValues values = new ContentValues();
        values.put("latitude", breadcrumb.lat);
        values.put("longitude", breadcrumb.lng);
        values.put("timestamp", breadcrumb.timestamp);
        values.put("sent", breadcrumb.sent);
        return values;
    }

    @SuppressWarnings("unused")
    public static class MockBreadcrumb {
        double lat;
        double lng;
        long timestamp;
        int sent;
        public MockBreadcrumb() {
            // Empty Constructor!
        }
    }

}
