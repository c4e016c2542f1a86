/*
 * Declares the SQLite schema for the stop_geofences table that StopFencesSqlHelper reads and
 * writes, and creates or rebuilds it.
 */
package com.vellaria.transflonowplus.v3.framework.cmp.repo.geofence.stop.table;

import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.utils.TransFloTable;
import com.vellaria.transflonowplus.v3.domain.geofence.repo.db.stops.table.StopGeofenceTableColumns;

public class StopGeofenceTable extends TransFloTable implements StopGeofenceTableColumns {

    public static final String TABLE_NAME = "stop_geofences";

    /**
     * Every column except stopMessage and eventMessage is NOT NULL, so a fence without, for
     * example, a stopId is rejected on insert. A repeated requestId replaces the existing row
     * through ON CONFLICT REPLACE.
     */
    private static final String SCRIPT_CREATE_TABLE_V1 =
            "CREATE TABLE " + TABLE_NAME + "("
                    + "requestId" + " TEXT NOT NULL PRIMARY KEY, "
                    + "stopFenceType" + " NUMBER NOT NULL, "
                    + "stopId" + " TEXT NOT NULL, "
                    + "loadId" + " TEXT NOT NULL,"
                    + "stopMessage" + " TEXT, "
                    + "eventMessage" + " TEXT, "
                    + "autoHandle" + " NUMBER NOT NULL, "
                    + "radius" + " REAL NOT NULL, "
                    + "lng" + " REAL NOT NULL, "
                    + "lat" + " REAL NOT NULL, "
                    + "transitionType" + " NUMBER NOT NULL, "
                    + "UNIQUE (" + "requestId" + ") ON CONFLICT REPLACE )";

    public static void onCreate(final SQLiteDatabase db) {
        db.execSQL(SCRIPT_CREATE_TABLE_V1);
    }

    /**
     * Upgrading discards all stored stop geofences; the table comes back empty.
     */
    public static void onUpgrade(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
