/*
 * Defines the tod_batch table, which stores a JSON batch model beside a division id, and creates
 * it when it is missing.
 */
package com.vellaria.transflonowplus.data.provider.db.tables.tod;

import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.utils.TransFloTable;

/**
 * The last on-demand batch list of each division, as JSON.
 */
public class TODCacheTable extends TransFloTable {
    public static final String TABLE_NAME = "tod_batch";

    public static final String COLUMN_BATCH_MODEL = "batch_model";
    public static final String COLUMN_DIVISION_ID = "division_id";

    /**
     * No column is UNIQUE or NOT NULL, so the table itself does not keep one row per division; two
     * inserts for the same division leave two rows.
     */
    private static final String SCRIPT_CREATE_TABLE_V1 = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME
            + "("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_BATCH_MODEL + " TEXT, "
            + COLUMN_DIVISION_ID + " TEXT"
            + ")";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(SCRIPT_CREATE_TABLE_V1);
    }
}
