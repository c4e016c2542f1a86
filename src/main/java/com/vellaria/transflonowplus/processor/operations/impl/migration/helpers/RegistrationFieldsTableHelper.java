/*
 * Checks, lists, copies and deletes registration_fields rows, selecting a fleet's rows by the
 * recipient-id foreign-key column. Every call delegates to DatabaseHelper.
 */
package com.vellaria.transflonowplus.processor.operations.impl.migration.helpers;

import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.fields.RegistrationFieldsTable;

import java.util.List;

/**
 * Static helpers for the registration_fields table (the values a driver entered for each fleet).
 */
public class RegistrationFieldsTableHelper {

    private static final String TABLE = RegistrationFieldsTable.TABLE_NAME;
    private static final String COLUMN_FLEET = RegistrationFieldsTable.COLUMN_RECIPIENT_ID_FK;

    public static boolean hasRegistrationFields(SQLiteDatabase database) {
        // True for any row at all; false also for a null database or a failed read.
        return DatabaseHelper.hasRows(database, TABLE, null, null);
    }

    public static boolean hasRegistrationFieldsForFleet(SQLiteDatabase database, String recipientId) {
        return DatabaseHelper.hasRows(database, TABLE, COLUMN_FLEET + "=?", new String[]{recipientId});
    }

    public static List<String> getFleetsWithRegistrationFields(SQLiteDatabase database) {
        // Distinct fleet ids, so a fleet with several fields appears once.
        return DatabaseHelper.readColumn(database, TABLE, COLUMN_FLEET, null, null);
    }

    /**
     * Copies the fleet's fields; false when nothing was copied.
     */
    public static boolean copyRegistrationFieldInfo(String recipientId, SQLiteDatabase fromDatabase, SQLiteDatabase toDatabase) {
        // True only when at least one row was written; -1 and 0 from copyRows both give false.
        return DatabaseHelper.copyRows(fromDatabase, toDatabase, TABLE, COLUMN_FLEET + "=?", new String[]{recipientId}) > 0;
    }

    public static int deleteForFleet(SQLiteDatabase database, String recipientId) {
        // Returns the number of rows deleted, or -1 for a null database or an SQL error.
        return DatabaseHelper.delete(database, TABLE, COLUMN_FLEET + "=?", new String[]{recipientId});
    }
}
