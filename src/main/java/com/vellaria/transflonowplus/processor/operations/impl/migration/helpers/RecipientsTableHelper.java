/*
 * Reads, copies, updates and deletes recipients rows keyed by recipient id. The
 * remote_registration column splits fleets into those with 0 and those with 1. Reads go through
 * DatabaseHelper, which gives empty lists or false instead of throwing.
 */
package com.vellaria.transflonowplus.processor.operations.impl.migration.helpers;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.recipients.RecipientsTable;

import java.util.List;

/**
 * Static helpers for the recipients table (one row per fleet; remote_registration is 1 for a fleet
 * registered from the server rather than on this device).
 */
public class RecipientsTableHelper {

    private static final String TABLE = RecipientsTable.TABLE_NAME;
    private static final String COLUMN_ID = RecipientsTable.COLUMN_RECIPIENT_ID;
    private static final String COLUMN_REMOTE = RecipientsTable.COLUMN_REMOTE_REGISTRATION;

    public static List<String> getFleets(SQLiteDatabase database) {
        return DatabaseHelper.readColumn(database, TABLE, COLUMN_ID, null, null);
    }

    public static List<String> getNonRemoteRegisteredFleets(SQLiteDatabase database) {
        // Distinct ids with remote_registration 0; a row holding NULL there matches neither this
        // query nor the =1 one.
        return DatabaseHelper.readColumn(database, TABLE, COLUMN_ID, COLUMN_REMOTE + "=0", null);
    }

    public static int getNumberOfRemoteRegisteredFleets(SQLiteDatabase database) {
        // Counts distinct ids, so two rows sharing an id count once; gives 0 when the read fails.
        return DatabaseHelper.readColumn(database, TABLE, COLUMN_ID, COLUMN_REMOTE + "=1", null).size();
    }

    public static boolean hasRecipientInTable(SQLiteDatabase database, String recipientId) {
        return DatabaseHelper.hasRows(database, TABLE, COLUMN_ID + "=?", new String[]{recipientId});
    }

    /**
     * Copies the fleet's row; false when nothing was copied.
     */
    public static boolean copyRecipientInfo(String recipientId, SQLiteDatabase fromDatabase, SQLiteDatabase toDatabase) {
        // copyRows returns -1 on a failed read and 0 when no row matched, and both give false; a
        // conflicting row in the destination is replaced.
        return DatabaseHelper.copyRows(fromDatabase, toDatabase, TABLE, COLUMN_ID + "=?", new String[]{recipientId}) > 0;
    }

    /**
     * Marks each of the fleets as registered on this device.
     */
    public static void setAsNonRemoteRegistered(SQLiteDatabase database, List<String> recipientIds) {
        if (database == null || recipientIds == null) {
            return;
        }
        // One ContentValues serves every update, since each update sets the same column to 0.
        ContentValues values = new ContentValues();
        values.put(COLUMN_REMOTE, 0);
        for (String recipientId : recipientIds) {
            // A failing update is logged and skipped, so the remaining fleets are still updated.
            try {
                database.update(TABLE, values, COLUMN_ID + "=?", new String[]{recipientId});
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public static int deleteForFleet(SQLiteDatabase database, String recipientId) {
        return DatabaseHelper.delete(database, TABLE, COLUMN_ID + "=?", new String[]{recipientId});
    }
}
