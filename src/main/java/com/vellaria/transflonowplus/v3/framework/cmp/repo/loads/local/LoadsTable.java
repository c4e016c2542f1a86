/*
 * Declares the SQLite schema and column names for the loads table used by LoadsLocalStore, and
 * creates or rebuilds it.
 */
package com.vellaria.transflonowplus.v3.framework.cmp.repo.loads.local;

import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.utils.TransFloTable;

public class LoadsTable extends TransFloTable {

    public static final String TABLE_NAME = "loads";

    /**
     * Holds the whole Load serialised by Gson; it is the only column read back when loads are
     * fetched.
     */
    public static final String COLUMN_LOAD_JSON = "load_json";
    /**
     * The remaining columns copy fields from the load's summary so rows can be selected without
     * parsing JSON; fleet_id backs the fleet filter.
     */
    public static final String COLUMN_FLEET_ID = "fleet_id";
    public static final String COLUMN_BOL_NUMBER = "bol_number";
    public static final String COLUMN_LOAD_NUMBER = "load_number";
    public static final String COLUMN_CONFIRMATION_NUMBER = "confirmation_number";
    public static final String COLUMN_LOAD_STATE = "state";
    public static final String COLUMN_LOAD_STATUS = "status";
    public static final String COLUMN_DELIVERY_TIME = "delivery_time";
    public static final String COLUMN_SHIPPING_TIME = "shipping_time";

    /**
     * _id is an INTEGER PRIMARY KEY, and with ON CONFLICT REPLACE a second insert of the same _id
     * replaces the row. Delivery and shipping times are kept as TEXT.
     */
    private static final String SCRIPT_CREATE_TABLE_V1 =
            "CREATE TABLE " + TABLE_NAME + "("
                    + "_id" + " INTEGER PRIMARY KEY, "
                    + COLUMN_LOAD_JSON + " TEXT NOT NULL, "
                    + COLUMN_FLEET_ID + " TEXT NOT NULL, "
                    + COLUMN_BOL_NUMBER + " TEXT NOT NULL, "
                    + COLUMN_LOAD_NUMBER + " TEXT NOT NULL, "
                    + COLUMN_CONFIRMATION_NUMBER + " TEXT, "
                    + COLUMN_LOAD_STATE + " TEXT NOT NULL, "
                    + COLUMN_LOAD_STATUS + " TEXT, "
                    + COLUMN_DELIVERY_TIME + " TEXT NOT NULL, "
                    + COLUMN_SHIPPING_TIME + " TEXT NOT NULL, "
                    + "UNIQUE (" + "_id" + ") ON CONFLICT REPLACE)";

    public static void onCreate(final SQLiteDatabase db) {
        db.execSQL(SCRIPT_CREATE_TABLE_V1);
    }

    /**
     * Upgrading drops all stored loads; the table is recreated empty.
     */
    public static void onUpgrade(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
