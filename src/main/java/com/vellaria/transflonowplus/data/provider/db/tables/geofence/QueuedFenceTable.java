/*
 * Defines the queued_fences SQLite table, in which each row holds a request id, a trigger time and
 * a fence serialized as JSON text. It has create, rebuild and drop helpers that TransFloDatabase
 * calls during migration.
 */
package com.vellaria.transflonowplus.data.provider.db.tables.geofence;

import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.utils.TransFloTable;

public class QueuedFenceTable extends TransFloTable
{
    private static final String TABLE_NAME = "queued_fences";
    private static final String COLUMN_TIME_TRIGGERED = "time_triggered";
    private static final String COLUMN_REQUEST_ID = "request_id";
    private static final String COLUMN_FENCE_JSON = "fence_json";

    /**
     * A second insert with the same request_id replaces the earlier row, including its time and
     * JSON, under a new _id; rows with a null request_id never conflict, because SQLite treats
     * NULLs as distinct.
     */
    public static final String SCRIPT_CREATE_TABLE_V1 =
            "CREATE TABLE "
                    + TABLE_NAME + "("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_TIME_TRIGGERED + " TEXT, "
                    + COLUMN_REQUEST_ID + " TEXT, "
                    + COLUMN_FENCE_JSON + " TEXT, "
                    + "UNIQUE (" + COLUMN_REQUEST_ID + ") ON CONFLICT REPLACE)";

    public static void onCreate(SQLiteDatabase db)
    {
        db.execSQL( SCRIPT_CREATE_TABLE_V1 );
    }

    /**
     * Rebuilding from empty discards every queued fence.
     */
    public static void onUpgrade(SQLiteDatabase db)
    {
        dropTable(db);
        onCreate(db);
    }

    public static void dropTable(SQLiteDatabase db)
    {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME );
    }
}
