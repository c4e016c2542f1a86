/*
 * Clears and copies rows of the recipient_rooms table, which ties each row to a fleet through
 * recipient_id_fk. copyRooms reads one fleet's rows from the old database into MockRoom objects
 * with readRooms. It then writes them to the current database with writeRooms, which inserts them
 * in one transaction and returns the count added. deleteRooms empties the table, and
 * deleteRoomsForFleet removes one fleet's rows.
 */
package com.vellaria.transflonowplus.processor.operations.impl.migration.helpers.mock;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.v3.domain.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class MockRecipientRoomsTableHelper {

    private static final int BAD_REQUEST = -1;
    private static final int NO_RESULT = 0;

    /**
     * Delete all data from the recipient_rooms table.
     *
     * @param database the SQLiteDatabase to delete the data from, null will result in a value of -1
     *                 being returned.
     * @return the number of rows affected otherwise a value of -1 for invalid parameters
     */
    public static int deleteRooms(SQLiteDatabase database) {
        // A caught SQLException leaves the result at 0; only a null database yields -1.
        int returnValue = NO_RESULT;
        if (database == null) {
            return BAD_REQUEST;
        }
        try {
            returnValue = database.delete("recipient_rooms", null, null);
        } catch (SQLException error) {
            error.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Returns -1 for a null database and 0 when StringUtils reports fleetId empty, in which case
     * no delete is issued. Otherwise returns the number of rows whose recipient_id_fk equals
     * fleetId.
     */
    public static int deleteRoomsForFleet(SQLiteDatabase database, String fleetId) {
        int returnValue = NO_RESULT;
        if (database == null) {
            return BAD_REQUEST;
        }
        if (!StringUtils.isEmpty(fleetId)) {
            final String whereClause = "recipient_id_fk=?";
            try {
                returnValue = database.delete("recipient_rooms", whereClause, new String[]{fleetId});
            } catch (final SQLException error) {
                error.printStackTrace();
            }
        }
        return returnValue;
    }

    /**
     * Only new_messages and recipient_id_fk are read, so other columns of the old rows never reach
     * MockRoom or the rows that writeRooms inserts.
     */
    public static List<MockRoom> readRooms(SQLiteDatabase oldDatabase, String fleetId) {
        List<MockRoom> returnValue = new ArrayList<>();
        Cursor cursor = null;
        try {
            // String.valueOf keeps a null id matching the literal 'null'
            cursor = oldDatabase.rawQuery("SELECT * FROM recipient_rooms WHERE recipient_id_fk=?", new String[]{String.valueOf(fleetId)});
            if (cursor != null && cursor.moveToFirst()) {
                //Read all the rows of the old table into the list.
                while (!cursor.isAfterLast()) {
                    MockRoom room = new MockRoom();
                    room.newMessages = cursor.getInt(cursor.getColumnIndex("new_messages"));
                    room.fleetId = cursor.getString(cursor.getColumnIndex("recipient_id_fk"));
                    // Add Room
                    returnValue.add(room);
                    // Continue Loop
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
     * Only the databases are checked; fleetId goes to readRooms as given.
     */
    public static int copyRooms(SQLiteDatabase oldDatabase, SQLiteDatabase currentDatabase, String fleetId) {
        if (oldDatabase == null || currentDatabase == null) {
            return BAD_REQUEST;
        }
        List<MockRoom> oldRooms = readRooms(oldDatabase, fleetId);
        return writeRooms(currentDatabase, oldRooms);
    }

    public static int writeRooms(SQLiteDatabase currentDatabase, List<MockRoom> rooms) {
        if (currentDatabase == null || rooms == null) {
            return BAD_REQUEST;
        }
        // Counts inserts that Android did not answer with -1; two rooms both inserted gives 2. An
        // empty list returns 0 before any transaction starts.
        int result = 0;
        if (rooms.isEmpty()) {
            return result;
        }
        // Create SQLite Transaction
        currentDatabase.beginTransaction();
        try {
            for (MockRoom room : rooms) {
                try {
                    if (currentDatabase.insert("recipient_rooms", null, createContentValues(room)) != -1) {
                        result++;
                    }
                } catch (Exception e) {
                    // Catching per room keeps one failing insert from stopping the loop or
                    // preventing the commit.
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
     * Writes the same two columns readRooms reads, so a copied row carries the old new_messages
     * value and fleet id.
     */
    private static ContentValues createContentValues(MockRoom room) {
        ContentValues values = new ContentValues();
        values.put("new_messages", room.newMessages);
        values.put("recipient_id_fk", room.fleetId);
        return values;
    }

    @SuppressWarnings("unused")
    public static class MockRoom {
        int newMessages;
        String fleetId;
        public MockRoom() {
            // Empty Constructor!
        }
    }

}
