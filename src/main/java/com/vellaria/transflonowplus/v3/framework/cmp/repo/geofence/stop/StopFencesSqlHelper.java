/*
 * Keeps stop geofences in the stop_geofences table through the shared SQLiteOpenHelper and
 * rebuilds them as StopGeofence objects. saveStopGeofences writes a batch in one transaction, and
 * each fence handles its own errors. removeLoadFences selects and deletes one load's fences in a
 * single transaction. getAllFences maps rows back through extractFenceFromCursor. Column names
 * written here must match those read back and those declared in StopGeofenceTable.
 */
package com.vellaria.transflonowplus.v3.framework.cmp.repo.geofence.stop;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.provider.db.Database;
import com.vellaria.transflonowplus.v3.domain.common.model.Location;
import com.vellaria.transflonowplus.v3.domain.geofence.entity.FenceMessageSummary;
import com.vellaria.transflonowplus.v3.domain.geofence.entity.StopGeofence;
import com.vellaria.transflonowplus.v3.domain.geofence.repo.db.stops.IStopGeofenceLocalStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StopFencesSqlHelper implements IStopGeofenceLocalStore {

    private final SQLiteOpenHelper databaseHelper;

    public StopFencesSqlHelper() {
        databaseHelper = Database.getDatabase(TransFloApp.instance);
    }

    @Override
    public int saveStopGeofences(final List<StopGeofence> stopFences) {
        // count ends as the number of rows the insert accepted; a null or empty list returns 0
        // without opening the database.
        int count = 0;

        if (stopFences != null && !stopFences.isEmpty()) {
            final SQLiteDatabase database = databaseHelper.getWritableDatabase();
            database.beginTransaction();

            try {
                // One ContentValues is reused, and cleared for each fence, so no value from the
                // previous fence leaks into the next row.
                final ContentValues cv = new ContentValues();
                for (final StopGeofence stopFence : stopFences) {
                    // A fence that throws, e.g. one whose getLocation() is null, is skipped and
                    // the rest of the batch still commits.
                    try {
                        cv.clear();

                        cv.put("requestId", stopFence.getId());
                        cv.put("radius", stopFence.getRadius());

                        cv.put("lng", stopFence.getLocation().getLng());
                        cv.put("lat", stopFence.getLocation().getLat());

                        cv.put("stopFenceType", stopFence.getStopFenceType());
                        cv.put("stopId", stopFence.getStopId());
                        cv.put("loadId", stopFence.getLoadId());

                        cv.put("stopMessage", stopFence.getMessage());
                        cv.put("eventMessage", stopFence.getEvent());

                        cv.put("autoHandle", stopFence.autoHandling());
                        cv.put("transitionType", stopFence.getTransitionType());

                        // insert returns -1 when the row is rejected, such as a null in a NOT NULL
                        // column; with three fences and one rejected, the result is 2. A repeated
                        // requestId replaces the old row and still counts.
                        if (database.insert("stop_geofences", null, cv) != -1) {
                            count++;
                        }
                    } catch (final Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // Set after the loop so all accepted rows commit together; if anything outside the
                // inner try throws, endTransaction rolls everything back.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }

        return count;
    }

    @Override
    public List<String> removeLoadFences(final String loadId) {
        List<String> ids = new ArrayList<>();
        final String[] selectArgs = { loadId };

        final SQLiteDatabase database = databaseHelper.getWritableDatabase();
        // The select and the delete share one transaction, so the returned ids describe exactly
        // the rows removed.
        database.beginTransaction();

        Cursor cursor = null;
        try {
            cursor = database.query(
                    "stop_geofences",
                    new String[] { "requestId" },
                    "loadId =?",
                    selectArgs,
                    null,
                    null,
                    null
            );

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String id = cursor.getString(cursor.getColumnIndex("requestId"));

                    ids.add(id);
                    cursor.moveToNext();
                }

                if (ids.isEmpty()) {
                    return Collections.emptyList();
                } else {
                    int count = database.delete("stop_geofences", "loadId =?", selectArgs);

                    // Without setTransactionSuccessful, endTransaction in finally rolls back, and
                    // the cleared list reports nothing removed.
                    if (count == 0) {
                        ids.clear();
                        return ids;
                    } else {
                        database.setTransactionSuccessful();
                        return ids;
                    }
                }
            } else  {
                return Collections.emptyList();
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
            return Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            database.endTransaction();
        }
    }

    @Override
    public List<StopGeofence> getAllFences() {
        List<StopGeofence> stopFences = new ArrayList<>();

        Cursor cursor = null;
        try {
            final SQLiteDatabase database = databaseHelper.getReadableDatabase();
            cursor = database.rawQuery("SELECT * FROM stop_geofences", null);

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    StopGeofence stopFence = extractFenceFromCursor(cursor);
                    stopFences.add(stopFence);
                    cursor.moveToNext();
                }
            }

            return stopFences;
        } catch (final Exception ex) {
            ex.printStackTrace();
            return stopFences;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public int removeAllFences() {
        int count = 0;

        try {
            final SQLiteDatabase database = databaseHelper.getWritableDatabase();
            // Passing "1" as the where clause makes SQLite report how many rows were removed; a
            // delete that throws leaves the result at 0.
            count = database.delete("stop_geofences", "1", null);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }

        return count;
    }

    /**
     * Columns are looked up by name, so their order is free, but each name must match what
     * saveStopGeofences writes.
     */
    private StopGeofence extractFenceFromCursor(final Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndex("requestId"));

        float radius = cursor.getFloat(cursor.getColumnIndex("radius"));
        double lng = cursor.getDouble(cursor.getColumnIndex("lng"));
        double lat = cursor.getDouble(cursor.getColumnIndex("lat"));

        int fenceType = cursor.getInt(cursor.getColumnIndex("stopFenceType"));
        String stopId = cursor.getString(cursor.getColumnIndex("stopId"));
        String loadId = cursor.getString(cursor.getColumnIndex("loadId"));

        String eventMessage = cursor.getString(cursor.getColumnIndex("eventMessage"));
        String stopMessage = cursor.getString(cursor.getColumnIndex("stopMessage"));
        // Only a stored 1 reads back as true; any other number reads as false.
        boolean autoHandle =
                cursor.getInt(cursor.getColumnIndex("autoHandle")) == 1;

        // Location takes lat before lng, the reverse of the order the columns are read.
        Location location = new Location(lat, lng);

        int transitionType =  cursor.getInt(
                cursor.getColumnIndex("transitionType")
        );

        return new StopGeofence(
                id,
                transitionType,
                radius,
                location,
                fenceType,
                stopId,
                loadId,
                new FenceMessageSummary(stopMessage, eventMessage, autoHandle)
        );
    }
}
