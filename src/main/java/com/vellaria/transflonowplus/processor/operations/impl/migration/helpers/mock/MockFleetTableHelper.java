/*
 * Copies rows of the recipients table from an old SQLite database into a current one, holding each
 * row as a MockFleet in between. copyFleets calls readFleets on the old database and passes the
 * resulting list to writeFleets, which inserts it in one transaction and returns the number of
 * successful inserts. These are instance methods, so a caller needs an instance, though the
 * instance keeps no state.
 */
package com.vellaria.transflonowplus.processor.operations.impl.migration.helpers.mock;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class MockFleetTableHelper {

    private static final int BAD_REQUEST = -1;
    private static final int NO_RESULT = 0;

    /**
     * Maps each recipients row to a MockFleet, storing recipient_id as fleetId and the two flag
     * columns as ints. A null database throws NullPointerException. A caught SQLException returns
     * the rows read so far.
     */
    public List<MockFleet> readFleets(SQLiteDatabase oldDatabase) {
        List<MockFleet> returnValue = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = oldDatabase.rawQuery("SELECT * FROM recipients", null);
            if (cursor != null && cursor.moveToFirst()) {
                //Read all the rows of the old table into the list.
                while (!cursor.isAfterLast()) {
                    MockFleet fleet = new MockFleet();
                    fleet.fleetId = cursor.getString(cursor.getColumnIndex("recipient_id"));
                    fleet.name = cursor.getString(cursor.getColumnIndex("recipient_name"));
                    fleet.type = cursor.getString(cursor.getColumnIndex("recipient_type"));
                    fleet.logo = cursor.getString(cursor.getColumnIndex("logo_url"));
                    fleet.validate = cursor.getInt(cursor.getColumnIndex("performRegistrationValidation"));
                    fleet.remote = cursor.getInt(cursor.getColumnIndex("remote_registration"));
                    returnValue.add(fleet);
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

    public int copyFleets(SQLiteDatabase oldDatabase, SQLiteDatabase currentDatabase) {
        if (oldDatabase == null || currentDatabase == null) {
            return BAD_REQUEST;
        }
        final List<MockFleet> oldFleets = readFleets(oldDatabase);
        return writeFleets(currentDatabase, oldFleets);
    }

    /**
     * Returns -1 for a null database or list and 0 for an empty list. Otherwise returns the count
     * of inserts that did not return -1; four fleets with one failed insert gives 3. A failing row
     * is printed and skipped, and the transaction still commits the rest.
     */
    public int writeFleets(SQLiteDatabase currentDatabase, List<MockFleet> fleets) {
        if (currentDatabase == null || fleets == null) {
            return BAD_REQUEST;
        }
        int result = 0;
        if (fleets.isEmpty()) {
            return result;
        }
        // Create SQLite Transaction
        currentDatabase.beginTransaction();
        try {
            for (MockFleet fleet : fleets) {
                try {
                    if (currentDatabase.insert("recipients", null, createContentValues(fleet)) != -1) {
                        result++;
                    }
                } catch (Exception e) {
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

    /**
     * Uses the same column names readFleets reads, so a fleet read from the old table is written
     * back field for field.
     */
    private ContentValues createContentValues(MockFleet fleet) {
        ContentValues values = new ContentValues();
        values.put("recipient_id", fleet.fleetId);
        values.put("recipient_name", fleet.name);
        values.put("recipient_type", fleet.type);
        values.put("logo_url", fleet.logo);
        values.put("performRegistrationValidation", fleet.validate);
        values.put("remote_registration", fleet.remote);
        return values;
    }

    @SuppressWarnings("unused")
    public static class MockFleet {
        String fleetId;
        String name;
        String type;
        String logo;
        int validate;
        int remote;
        public MockFleet() {
            // Empty Constructor!
        }
    }

}
