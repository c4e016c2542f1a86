/*
 * Defines the breadcrumb table's name, columns and create script, and creates the table on a new
 * database or on upgrade. Both onCreate and onUpgrade run the same CREATE TABLE IF NOT EXISTS
 * script, so running either on a database that already has the table changes nothing.
 */
package com.vellaria.transflonowplus.data.provider.db.tables.breadcrumb;

import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.utils.TransFloTable;

/**
 * Locations collected for breadcrumbs; sent is 0 until SendBreadcrumbOperation uploads them.
 */
public class BreadcrumbTable extends TransFloTable {
    public static final String TABLE_NAME = "breadcrumb";

    public static final String COLUMN_TIMESTAMP = "timestamp";
    public static final String COLUMN_SENT = "sent";
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_LONGITUDE = "longitude";

    /**
     * Latitude, longitude and timestamp are NOT NULL, so an insert missing any of them fails,
     * while sent falls back to 0 when no value is given.
     */
    private static final String SCRIPT_CREATE_TABLE_V1 = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME
            + "("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_TIMESTAMP + " INTEGER NOT NULL, "
            + COLUMN_SENT + " INTEGER DEFAULT 0, "
            + COLUMN_LATITUDE + " REAL NOT NULL, "
            + COLUMN_LONGITUDE + " REAL NOT NULL"
            + ")";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(SCRIPT_CREATE_TABLE_V1);
    }

    /**
     * The table came with version 9; an upgrade across it creates it.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
