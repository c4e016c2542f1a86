/*
 * Defines the short_deliveries table, which keeps each load's list JSON beside columns the app can
 * query, and creates it when it is missing.
 */
package com.vellaria.transflonowplus.data.provider.db.tables.loads;

import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.utils.TransFloTable;

/**
 * Loads as the lists show them: the JSON in data, with the lower-cased state and status the
 * filters and counters query, and the shipping date.
 */
public class ShortDeliveryTable extends TransFloTable {
    public static final String TABLE_NAME = "short_deliveries";

    public static final String COLUMN_DELIVERY_ID = "delivery_id";
    public static final String COLUMN_DATA = "data";
    public static final String COLUMN_DELIVERY_STATE = "delivery_state";
    public static final String COLUMN_RECIPIENT_ID = "recipient_id";
    public static final String COLUMN_DELIVERY_STATUS = "delivery_status";
    public static final String COLUMN_DELIVERY_DATE = "delivery_date";

    /**
     * delivery_id is the real key here: its UNIQUE ... ON CONFLICT REPLACE turns a second insert
     * for the same load into a delete and an insert. The load keeps a single row, but that row
     * gets a new _id. Only data must be present; state, recipient, status and date may all be
     * null.
     */
    private static final String SCRIPT_CREATE_TABLE_V1 = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME
            + "("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_DELIVERY_ID + " INTEGER NOT NULL, "
            + COLUMN_DATA + " TEXT NOT NULL, "
            + COLUMN_DELIVERY_STATE + " TEXT, "
            + COLUMN_RECIPIENT_ID + " TEXT, "
            + COLUMN_DELIVERY_STATUS + " TEXT, "
            + COLUMN_DELIVERY_DATE + " INTEGER, "
            + "UNIQUE (" + COLUMN_DELIVERY_ID + ") ON CONFLICT REPLACE"
            + ")";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(SCRIPT_CREATE_TABLE_V1);
    }
}
