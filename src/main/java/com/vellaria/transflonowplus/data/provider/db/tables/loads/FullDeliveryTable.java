/*
 * Holds one JSON text per load, keyed by the load id in _id, and onCreate creates the table when
 * it is missing.
 */
package com.vellaria.transflonowplus.data.provider.db.tables.loads;

import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.utils.TransFloTable;

/**
 * A load with its stops and legs, as JSON, under the load's id.
 */
public class FullDeliveryTable extends TransFloTable {
    public static final String TABLE_NAME = "deliveries";

    public static final String COLUMN_DELIVERY_FULL_MODEL = "delivery_full_model";

    /**
     * _id is a plain INTEGER PRIMARY KEY, so storing a row under an id that is already present
     * replaces the old JSON through ON CONFLICT REPLACE instead of failing.
     */
    private static final String SCRIPT_CREATE_TABLE_V1 = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME
            + "("
            + COLUMN_ID + " INTEGER PRIMARY KEY, "
            + COLUMN_DELIVERY_FULL_MODEL + " TEXT NOT NULL, "
            + "UNIQUE (" + COLUMN_ID + ") ON CONFLICT REPLACE"
            + ")";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(SCRIPT_CREATE_TABLE_V1);
    }
}
