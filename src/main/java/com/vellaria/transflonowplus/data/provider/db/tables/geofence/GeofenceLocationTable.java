/*
 * Defines the geofence_location SQLite table, in which each row is a circular fence given by
 * latitude, longitude and radius plus event, stop and load fields. It also defines a composite
 * index on latitude and longitude. onCreate builds the table and then the index, onUpgrade
 * rebuilds both from empty, and dropTable removes the table.
 */
package com.vellaria.transflonowplus.data.provider.db.tables.geofence;

import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.utils.TransFloTable;

public class GeofenceLocationTable extends TransFloTable
{
    private static final String TABLE_NAME = "geofence_location";

    private static final String COLUMN_LOCATION_NAME = "name";
    private static final String COLUMN_EVENT = "event_id";
    private static final String COLUMN_LAT = "lat";
    private static final String COLUMN_LON = "lon";
    private static final String COLUMN_RADIUS = "rad";
    private static final String COLUMN_ADDRESS = "address";
    private static final String COLUMN_INTERSECTION = "intersection";
    private static final String COLUMN_STOP_ID = "stop_id";
    private static final String COLUMN_IS_LOAD = "for_load";
    private static final String COLUMN_LOAD_NUMBER = "load_id";
    private static final String COLUMN_MILES = "miles_out";



    /**
     * The composite index serves queries that filter on lat, or on lat and lon together, in that
     * column order.
     */
    private static final String SCRIPT_CREATE_INDEX_1 =
            "CREATE INDEX GEOFENCE_LOC_INDX_LAT_LON on "
                    + TABLE_NAME
                    + " (" + COLUMN_LAT + ", "
                    + COLUMN_LON + ")";

    /**
     * Inserts must supply event_id, lat, lon, rad, for_load and stop_id, or the NOT NULL
     * constraints reject the row; name, address, intersection, load_id and miles_out may be null.
     */
    private static final String SCRIPT_CREATE_TABLE_V2 =
            "CREATE TABLE "
                    + TABLE_NAME + "("
                    + "_id INTEGER PRIMARY KEY, "
                    + COLUMN_LOCATION_NAME + " TEXT, "
                    + COLUMN_EVENT + " INTEGER NOT NULL, "
                    + COLUMN_LAT + " REAL NOT NULL, "
                    + COLUMN_LON + " REAL NOT NULL, "
                    + COLUMN_RADIUS + " REAL NOT NULL, "
                    + COLUMN_ADDRESS + " TEXT, "
                    + COLUMN_INTERSECTION + " TEXT, "
                    + COLUMN_IS_LOAD + " INTEGER NOT NULL, "
                    + COLUMN_STOP_ID + " INTEGER NOT NULL, "
                    + COLUMN_LOAD_NUMBER + " INTEGER, "
                    + COLUMN_MILES + " INTEGER, "
                    + "UNIQUE (_id) ON CONFLICT REPLACE)";

    /**
     * The index must be created after the table because it refers to it.
     */
    public static void onCreate(SQLiteDatabase db)
    {
        db.execSQL( SCRIPT_CREATE_TABLE_V2 );
        db.execSQL( SCRIPT_CREATE_INDEX_1 );
    }

    /**
     * Dropping the table also drops its index, so onCreate can create the index again without a
     * name clash; all stored rows are lost.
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
