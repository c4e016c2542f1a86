/*
 * Clears and migrates rows of the stop_geofences table between SQLite databases. deleteAll and
 * deleteForLoad remove rows from one database. hasDataInTableForFleet and copyInfoForLoads query
 * an old database for rows whose loadId is in a given list, and copyInfoForLoads inserts each
 * match into the current database. Both queries build their IN list through
 * convertToCommaSeparatedString. A caught SQLException is printed and turned into a return value
 * rather than thrown.
 */
package com.vellaria.transflonowplus.processor.operations.impl.migration.helpers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.v3.domain.util.StringUtils;

import java.util.ArrayList;

public class StopGeofenceTableHelper {

    /**
     * Delete all data from the stop_geofences table.
     *
     * @param database the SQLiteDatabase to delete the data from, null will result in a value of -1
     *                 being returned.
     * @return the number of rows affected otherwise a value of -1 for invalid parameters
     */
    public static int deleteAll(SQLiteDatabase database) {
        if (database == null) {
            return -1;
        }
        // A caught SQLException leaves this at 0, the same count an already empty table gives;
        // only a null database yields -1.
        int returnValue = 0;
        try {
            returnValue = database.delete("stop_geofences", null, null);
        } catch (final SQLException error) {
            error.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Deletes only rows whose loadId equals the given id, passed as a bound argument. Returns -1
     * for a null database. Returns 0 when StringUtils reports the id empty (no delete is issued),
     * when nothing matches, or when the delete throws an SQLException.
     */
    public static int deleteForLoad(SQLiteDatabase database, String loadId) {
        if (database == null) {
            return -1;
        }
        int returnValue = 0;
        if (!StringUtils.isEmpty(loadId)) {
            final String condition = "loadId=?";
            try {
                returnValue = database.delete("stop_geofences", condition, new String[]{loadId});
            } catch (final SQLException error) {
                error.printStackTrace();
            }
        }
        return returnValue;
    }

    /**
     * Copies every stop_geofences row of the listed loads from oldDatabase into currentDatabase,
     * using the same column names on both sides. Returns true once the loop ends, even when no row
     * matched, and false only when an SQLException is caught; insert results are not counted. Rows
     * are inserted one at a time without a transaction, so rows added before an exception stay.
     * loads must not be null, since the helper iterates it directly.
     */
    public static boolean copyInfoForLoads(ArrayList<String> loads, SQLiteDatabase oldDatabase, SQLiteDatabase currentDatabase) {
        //Read the old stop geofence table
        Cursor cursor = null;
        try {
            final String loadsToUpdate = convertToCommaSeparatedString(loads);
            // The ids are inlined as quoted literals because the list length varies; loads [A1,
            // B2] gives WHERE loadId IN ('A1','B2').
            cursor = oldDatabase.rawQuery("SELECT * FROM stop_geofences WHERE loadId IN (" + loadsToUpdate + ")", null);
            // An empty result makes moveToFirst false, which skips the loop and still returns
            // true.
            if (cursor != null && cursor.moveToFirst()) {
                //Migrate all the data over into the new table from the old one.
                while (!cursor.isAfterLast()) {
                    final String requestId = cursor.getString(cursor.getColumnIndex("requestId"));
                    final int stopGeofenceType = cursor.getInt(cursor.getColumnIndex("stopFenceType"));
                    final String stopIdentifier = cursor.getString(cursor.getColumnIndex("stopId"));
                    final String loadIdentifier = cursor.getString(cursor.getColumnIndex("loadId"));
                    final String stopMessage = cursor.getString(cursor.getColumnIndex("stopMessage"));
                    final String eventMessage = cursor.getString(cursor.getColumnIndex("eventMessage"));
                    final int autoHandle = cursor.getInt(cursor.getColumnIndex("autoHandle"));
                    final float radius = cursor.getFloat(cursor.getColumnIndex("radius"));
                    final float longitude = cursor.getFloat(cursor.getColumnIndex("lng"));
                    final float latitude = cursor.getFloat(cursor.getColumnIndex("lat"));
                    final int transitionType = cursor.getInt(cursor.getColumnIndex("transitionType"));

                    final ContentValues values = new ContentValues();
                    values.put("requestId", requestId);
                    values.put("stopFenceType", stopGeofenceType);
                    values.put("stopId", stopIdentifier);
                    values.put("loadId", loadIdentifier);
                    values.put("stopMessage", stopMessage);
                    values.put("eventMessage", eventMessage);
                    values.put("autoHandle", autoHandle);
                    values.put("radius", radius);
                    values.put("lng", longitude);
                    values.put("lat", latitude);
                    values.put("transitionType", transitionType);
                    // Saving the row in the stop_geofences table of the current database
                    currentDatabase.insert("stop_geofences", null, values);

                    cursor.moveToNext();
                }
            }
            return true;
        } catch (final SQLException error) {
            error.printStackTrace();
        } finally {
            // The finally block runs before either return, so the cursor is released on the
            // success, empty and exception paths.
            if (null != cursor) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Returns true when oldDatabase holds at least one stop_geofences row whose loadId is in the
     * list, using the same IN query as copyInfoForLoads. False covers both no match and a caught
     * SQLException. loads must not be null.
     */
    public static boolean hasDataInTableForFleet(SQLiteDatabase oldDatabase, final ArrayList<String> loads) {
        //Read the old stop geofence table
        boolean returnValue = false;
        Cursor cursor = null;
        try {
            final String loadsToQuery = convertToCommaSeparatedString(loads);
            cursor = oldDatabase.rawQuery("SELECT * FROM stop_geofences WHERE loadId IN (" + loadsToQuery + ")", null);
            if (null != cursor && cursor.moveToFirst()) {
                returnValue = true;
            }
        } catch (final SQLException error) {
            error.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return returnValue;
    }

    /**
     * Joins the ids into single-quoted SQL literals, putting a comma before every item but the
     * first. [A1, O'B] gives 'A1','O''B'. An empty list gives an empty string, and a null item
     * becomes 'null' through String.valueOf.
     */
    private static String convertToCommaSeparatedString(final ArrayList<String> loads) {
        final StringBuilder result = new StringBuilder();
        for (final String identifier : loads) {
            if (result.length() > 0) {
                result.append(",");
            }
            // Quotes inside the identifier are doubled so it stays one SQL string literal
            result.append("'" + String.valueOf(identifier).replace("'", "''") + "'");
        }
        return result.toString();
    }

}
