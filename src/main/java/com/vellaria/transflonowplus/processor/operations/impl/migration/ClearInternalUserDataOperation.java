/*
 * When the internal database file exists, opens it read-write and deletes the rows of each listed
 * table inside one transaction, then closes it. The config file is deleted afterwards whether or
 * not the database existed. getUserTables reads the table names from sqlite_master, leaving out
 * the two bookkeeping tables.
 */
package com.vellaria.transflonowplus.processor.operations.impl.migration;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.model.helpers.ConfigHelper;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.processor.operations.impl.migration.helpers.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Empties every table of the internal database and deletes the stored config, so the app holds
 * none of the user's data (used when a migration left the internal data half-copied). The schema
 * stays. Fails with DATABASE_ERROR when the database can't be emptied.
 */
public class ClearInternalUserDataOperation extends Operation<Void> {

    public ClearInternalUserDataOperation(Context context) {
        super(context);
    }

    @Override
    public Void doWork() throws JustThrowable {
        if (DatabaseHelper.hasInternalDatabase()) {
            SQLiteDatabase database = DatabaseHelper.getReadableWritableDatabase(DatabaseHelper.getInternalDatabasePath());
            // getReadableWritableDatabase returns null instead of throwing when the file can't be
            // opened.
            if (database == null) {
                throw new JustThrowable(ErrorsFabric.DATABASE_ERROR);
            }
            try {
                // One transaction covers all tables; if a delete throws, endTransaction runs
                // without setTransactionSuccessful and rolls back every delete.
                database.beginTransaction();
                try {
                    for (String table : getUserTables(database)) {
                        database.delete(table, null, null);
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            } catch (SQLException e) {
                e.printStackTrace();
                throw new JustThrowable(ErrorsFabric.DATABASE_ERROR);
            } finally {
                // Closes the database on every path, including after DATABASE_ERROR is thrown.
                DatabaseHelper.closeDatabases(database);
            }
        }
        // Reached only when nothing was thrown, so a database failure leaves the config file in
        // place.
        mContext.deleteFile(ConfigHelper.CONFIG_PATH);
        return null;
    }

    private List<String> getUserTables(SQLiteDatabase database) {
        List<String> tables = new ArrayList<>();
        // android_metadata and sqlite_sequence are left out; they are maintained by Android and
        // SQLite.
        try (Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table'"
                + " AND name NOT IN ('android_metadata', 'sqlite_sequence')", null)) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        return tables;
    }
}
