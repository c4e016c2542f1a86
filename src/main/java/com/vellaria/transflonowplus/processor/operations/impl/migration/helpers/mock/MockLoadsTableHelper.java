/*
 * Copies one fleet's rows of the loads table from an old SQLite database to a current one, and can
 * empty the table. copyLoads checks both databases and reads the rows whose fleet_id equals the
 * given id into MockLoad objects through readLoads. It passes them to writeLoads, which inserts
 * them in a single transaction and returns how many succeeded. Results are -1 for missing
 * arguments and 0 when nothing was done.
 */
package com.vellaria.transflonowplus.processor.operations.impl.migration.helpers.mock;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class MockLoadsTableHelper {

    private static final int BAD_REQUEST = -1;
    private static final int NO_RESULT = 0;

    /**
     * Delete all data from the loads table.
     *
     * @param database the SQLiteDatabase to delete the data from, null will result in a value of -1
     *                 being returned.
     * @return the number of rows affected otherwise a value of -1 for invalid parameters
     */
    public static int deleteLoads(SQLiteDatabase database) {
        // Starting at 0 means a caught SQLException returns 0, the same as an already empty table.
        int returnValue = NO_RESULT;
        if (database == null) {
            return BAD_REQUEST;
        }
        try {
            returnValue = database.delete("loads", null, null);
        } catch (SQLException error) {
            error.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Selects by fleet_id with a bound argument, then maps every column, including _id, into a
     * MockLoad. No matching rows, or an SQLException before the first row, gives an empty list.
     */
    public static List<MockLoad> readLoads(SQLiteDatabase oldDatabase, String fleetId) {
        List<MockLoad> returnValue = new ArrayList<>();
        Cursor cursor = null;
        try {
            // String.valueOf keeps a null id matching the literal 'null'
            cursor = oldDatabase.rawQuery("SELECT * FROM loads WHERE fleet_id=?", new String[]{String.valueOf(fleetId)});
            if (cursor != null && cursor.moveToFirst()) {
                //Read all the rows of the old table into the list.
                while (!cursor.isAfterLast()) {
                    MockLoad load = new MockLoad();
                    // _id is read here and written back by createContentValues, so copied loads
                    // keep their old row ids in the current table.
                    load.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    load.json = cursor.getString(cursor.getColumnIndex("load_json"));
                    load.fleetId = cursor.getString(cursor.getColumnIndex("fleet_id"));
                    load.bol = cursor.getString(cursor.getColumnIndex("bol_number"));
                    load.loadNumber = cursor.getString(cursor.getColumnIndex("load_number"));
                    load.confNumber = cursor.getString(cursor.getColumnIndex("confirmation_number"));
                    load.state = cursor.getString(cursor.getColumnIndex("state"));
                    load.status = cursor.getString(cursor.getColumnIndex("status"));
                    load.deliveryTime = cursor.getString(cursor.getColumnIndex("delivery_time"));
                    load.shippingTime = cursor.getString(cursor.getColumnIndex("shipping_time"));
                    returnValue.add(load);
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

    /**
     * recipientId is matched against the fleet_id column; when oldDatabase has no loads for it,
     * the result is 0.
     */
    public static int copyLoads(SQLiteDatabase oldDatabase, SQLiteDatabase currentDatabase, String recipientId) {
        // Safety Check
        if (oldDatabase == null || currentDatabase == null) {
            return BAD_REQUEST;
        }
        // Read Loads
        final List<MockLoad> loads = readLoads(oldDatabase, recipientId);
        // Copy Loads
        return writeLoads(currentDatabase, loads);
    }

    public static int writeLoads(SQLiteDatabase currentDatabase, List<MockLoad> loads) {
        if (currentDatabase == null || loads == null) {
            return BAD_REQUEST;
        }
        // Only inserts that Android did not answer with -1 are counted; five loads with two
        // rejected gives 3.
        int result = 0;
        if (loads.isEmpty()) {
            return result;
        }
        // Create SQLite Transaction
        currentDatabase.beginTransaction();
        try {
            for (MockLoad load : loads) {
                try {
                    if (currentDatabase.insert("loads", null, createContentValues(load)) != -1) {
                        result++;
                    }
                } catch (Exception e) {
                    // A failure on one load is printed and skipped so the other loads still go in.
                    e.printStackTrace();
                }
            }
            // This is reached after every load has been tried, so the inserts that worked are
            // committed when endTransaction runs.
            currentDatabase.setTransactionSuccessful();
        } finally {
            // Close SQLite Transaction
            currentDatabase.endTransaction();
        }
        return result;
    }

    private static ContentValues createContentValues(MockLoad load) {
        ContentValues values = new ContentValues();
        values.put("_id", load.id);
        values.put("load_json", load.json);
        values.put("fleet_id", load.fleetId);
        values.put("bol_number", load.bol);
        values.put("load_number", load.loadNumber);
        values.put("confirmation_number", load.confNumber);
        values.put("state", load.state);
        values.put("status", load.status);
        values.put("delivery_time", load.deliveryTime);
        values.put("shipping_time", load.shippingTime);
        return values;
    }

    @SuppressWarnings("unused")
    public static class MockLoad {
        int id;
        String json;
        String fleetId;
        String bol;
        String loadNumber;
        String confNumber;
        String state;
        String status;
        String deliveryTime;
        String shippingTime;
        public MockLoad() {
            // Empty Constructor!
        }
    }

}
