/*
 * Declares the SQLite schema for the event_geofences table, with static hooks that create it,
 * rebuild it on upgrade or drop it.
 */
package com.vellaria.transflonowplus.v3.framework.cmp.repo.geofence.event.table;

import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.utils.TransFloTable;
import com.vellaria.transflonowplus.v3.domain.geofence.repo.db.event.table.EventGeofenceColumns;

public class EventGeofenceTable extends TransFloTable implements EventGeofenceColumns {

    public static final String TABLE_NAME = "event_geofences";

    /**
     * requestId is the primary key, and with ON CONFLICT REPLACE an insert whose requestId already
     * exists replaces the old row instead of failing.
     */
    private static final String SCRIPT_CREATE_TABLE_V1 =
            "CREATE TABLE " + TABLE_NAME + "("
                    + "requestId" + " TEXT NOT NULL PRIMARY KEY, "
                    + "eventId" + " TEXT, "
                    + "radius" + " NUMBER, "
                    + "lng" + " NUMBER, "
                    + "lat" + " NUMBER, "
                    + "transitionType" + " NUMBER NOT NULL, "
                    + "UNIQUE (" + "requestId" + ") ON CONFLICT REPLACE )";

    public static void onCreate(final SQLiteDatabase db) {
        db.execSQL(SCRIPT_CREATE_TABLE_V1);
    }

    /**
     * Upgrading drops every stored event geofence before recreating the table empty, so no rows
     * carry over.
     */
    public static void onUpgrade(final SQLiteDatabase db) {
        dropTable(db);
        onCreate(db);
    }

    public static void dropTable(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }
}
