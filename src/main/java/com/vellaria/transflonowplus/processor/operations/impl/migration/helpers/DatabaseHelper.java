package com.vellaria.transflonowplus.processor.operations.impl.migration.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.provider.db.TransFloDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Locates and opens the two copies of the app database: the internal one in the app's database
 * directory, and the external one that older versions kept on shared storage. Also holds the row
 * copy used by the table helpers.
 */
public class DatabaseHelper {

    private static final String DATABASE_NAME = "trans.flo";
    private static final String EXTERNAL_DATABASE_DIR = "TransFloMobile";

    public static String getInternalDatabasePath() {
        return TransFloApp.instance.getDatabasePath(DATABASE_NAME).getPath();
    }

    public static String getExternalDatabasePath() {
        return new File(new File(Environment.getExternalStorageDirectory(), EXTERNAL_DATABASE_DIR), DATABASE_NAME).getPath();
    }

    public static boolean hasInternalDatabase() {
        return new File(getInternalDatabasePath()).exists();
    }

    public static boolean hasExternalDatabase() {
        return new File(getExternalDatabasePath()).exists();
    }

    /**
     * Creates the database file at path with the app's current schema.
     */
    public static void createDatabase(Context context, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file, null);
        try {
            new TransFloDatabase(context).onCreate(database);
            database.setVersion(TransFloDatabase.DATABASE_VERSION);
        } finally {
            database.close();
        }
    }

    /**
     * Opens the database at path for reading and writing; null when it cannot be opened.
     */
    public static SQLiteDatabase getReadableWritableDatabase(String path) {
        try {
            return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Brings the schema of database up to version, the same steps the app runs on upgrade.
     */
    public static void updateDatabase(Context context, SQLiteDatabase database, int version) {
        int oldVersion = database.getVersion();
        database.beginTransaction();
        try {
            new TransFloDatabase(context).onUpgrade(database, oldVersion, version);
            database.setVersion(version);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public static void closeDatabases(SQLiteDatabase... databases) {
        for (SQLiteDatabase database : databases) {
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
    }

    /**
     * Copies the rows of table matching selection from one database to the other, column by
     * column as the source holds them (only columns the destination also has). A row already in
     * the destination is replaced. Returns the number of rows written, or -1 when the read fails.
     */
    static int copyRows(SQLiteDatabase fromDatabase, SQLiteDatabase toDatabase, String table,
                        String selection, String[] selectionArgs) {
        if (fromDatabase == null || toDatabase == null) {
            return -1;
        }
        int count = 0;
        Cursor cursor = null;
        try {
            Set<String> targetColumns = getColumns(toDatabase, table);
            cursor = fromDatabase.query(table, null, selection, selectionArgs, null, null, null);
            toDatabase.beginTransaction();
            try {
                while (cursor.moveToNext()) {
                    ContentValues values = new ContentValues();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        String column = cursor.getColumnName(i);
                        if (!targetColumns.contains(column)) {
                            continue;
                        }
                        switch (cursor.getType(i)) {
                            case Cursor.FIELD_TYPE_INTEGER:
                                values.put(column, cursor.getLong(i));
                                break;
                            case Cursor.FIELD_TYPE_FLOAT:
                                values.put(column, cursor.getDouble(i));
                                break;
                            case Cursor.FIELD_TYPE_BLOB:
                                values.put(column, cursor.getBlob(i));
                                break;
                            case Cursor.FIELD_TYPE_NULL:
                                values.putNull(column);
                                break;
                            default:
                                values.put(column, cursor.getString(i));
                                break;
                        }
                    }
                    if (toDatabase.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1) {
                        count++;
                    }
                }
                toDatabase.setTransactionSuccessful();
            } finally {
                toDatabase.endTransaction();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * True when table has at least one row matching selection; false also when the read fails.
     */
    static boolean hasRows(SQLiteDatabase database, String table, String selection, String[] selectionArgs) {
        if (database == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = database.query(table, null, selection, selectionArgs, null, null, null, "1");
            return cursor.moveToFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The distinct values of column among the rows matching selection.
     */
    static ArrayList<String> readColumn(SQLiteDatabase database, String table, String column,
                                                  String selection, String[] selectionArgs) {
        ArrayList<String> values = new ArrayList<>();
        if (database == null) {
            return values;
        }
        Cursor cursor = null;
        try {
            cursor = database.query(true, table, new String[]{column}, selection, selectionArgs, null, null, null, null);
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return values;
    }

    static int delete(SQLiteDatabase database, String table, String selection, String[] selectionArgs) {
        if (database == null) {
            return -1;
        }
        try {
            return database.delete(table, selection, selectionArgs);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    private static Set<String> getColumns(SQLiteDatabase database, String table) {
        Set<String> columns = new HashSet<>();
        try (Cursor cursor = database.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        }
        return columns;
    }
}
