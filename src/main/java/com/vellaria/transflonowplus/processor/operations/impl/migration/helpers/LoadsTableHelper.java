/*
 * Checks, lists and deletes the loads of one fleet by matching fleet_id to the recipient id. Each
 * call delegates to DatabaseHelper.
 */
package com.vellaria.transflonowplus.processor.operations.impl.migration.helpers;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Static helpers for the loads table; a load's _id is the loadId its stop geofences refer to.
 */
public class LoadsTableHelper {

    private static final String TABLE = "loads";
    private static final String COLUMN_FLEET = "fleet_id";
    private static final String COLUMN_ID = "_id";

    public static boolean hasDataInTableForFleet(SQLiteDatabase database, String recipientId) {
        return DatabaseHelper.hasRows(database, TABLE, COLUMN_FLEET + "=?", new String[]{recipientId});
    }

    public static ArrayList<String> getLoadsForFleet(SQLiteDatabase database, String recipientId) {
        // Returns the distinct _id values as strings; the list is empty for a null database or a
        // failed read.
        return DatabaseHelper.readColumn(database, TABLE, COLUMN_ID, COLUMN_FLEET + "=?", new String[]{recipientId});
    }

    public static int deleteForFleet(SQLiteDatabase database, String recipientId) {
        // Returns the number of rows deleted, or -1 for a null database or an SQL error.
        return DatabaseHelper.delete(database, TABLE, COLUMN_FLEET + "=?", new String[]{recipientId});
    }
}
