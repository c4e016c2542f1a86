package com.vellaria.transflonowplus.processor.operations.impl.migration.helpers;

import android.database.sqlite.SQLiteDatabase;

/**
 * Static helpers for the event_geofences table, which is not tied to a fleet.
 */
public class EventGeofenceTableHelper {

    private static final String TABLE = "event_geofences";

    public static boolean hasDataInTable(SQLiteDatabase database) {
        return DatabaseHelper.hasRows(database, TABLE, null, null);
    }

    /**
     * Replaces the destination's event geofences with the source's. Returns the rows copied, or
     * -1 when the source can't be read.
     */
    public static int copyData(SQLiteDatabase fromDatabase, SQLiteDatabase toDatabase) {
        toDatabase.beginTransaction();
        try {
            DatabaseHelper.delete(toDatabase, TABLE, null, null);
            int copied = DatabaseHelper.copyRows(fromDatabase, toDatabase, TABLE, null, null);
            if (copied >= 0) {
                toDatabase.setTransactionSuccessful();
            }
            return copied;
        } finally {
            toDatabase.endTransaction();
        }
    }
}
