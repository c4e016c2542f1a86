/*
 * Defines the completed_fences SQLite table, which holds one text request id per row, together
 * with create, rebuild and drop helpers that TransFloDatabase calls during migration.
 */
package com.vellaria.transflonowplus.data.provider.db.tables.geofence;

import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.utils.TransFloTable;

public class CompletedStopFenceTable extends TransFloTable
{
    private static final String TABLE_NAME = "completed_fences";
    private static final String COLUMN_COMPLETED_FENCE = "completed_request_id";

    /**
     * ON CONFLICT REPLACE makes inserting an id that is already stored delete the old row and add
     * a new one, so each non-null id appears at most once.
     */
    public static final String SCRIPT_CREATE_TABLE_V1 =
            "CREATE TABLE "
                    + TABLE_NAME + "("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_COMPLETED_FENCE + " TEXT, "
                    + "UNIQUE (" + COLUMN_COMPLETED_FENCE + ") ON CONFLICT REPLACE)";

    public static void onCreate(SQLiteDatabase db)
    {
        db.execSQL( SCRIPT_CREATE_TABLE_V1 );
    }

    /**
     * Dropping first discards every stored id; IF EXISTS lets this run even when the table is
     * absent.
     */
    public static void onUpgrade(SQLiteDatabase db)
    {
        dropTable( db);
        onCreate(db);
    }

    public static void dropTable(SQLiteDatabase db)
    {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME );
    }
}
