/*
 * Stores event geofences in the event_geofences SQLite table of the app database and reads them
 * back. Saving inserts all fences in one transaction and returns how many rows went in. Reading
 * turns each row back into an EventGeofence through extractFenceFromCursor, and removal deletes
 * every row. The column names written on save must match the ones read back.
 */
package com.vellaria.transflonowplus.v3.framework.cmp.repo.geofence.event;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.provider.db.Database;
import com.vellaria.transflonowplus.v3.domain.common.model.Location;
import com.vellaria.transflonowplus.v3.domain.geofence.entity.EventGeofence;
import com.vellaria.transflonowplus.v3.domain.geofence.repo.db.event.IEventGeofenceLocalStore;

import java.util.ArrayList;
import java.util.List;

public class EventGeofenceSqlHelper implements IEventGeofenceLocalStore {

    private final SQLiteOpenHelper databaseHelper;

    public EventGeofenceSqlHelper() {
        this.databaseHelper = Database.getDatabase(TransFloApp.instance);
    }

    @Override
    public int saveEventFences(List<EventGeofence> geofences) {

        int count = 0;
        // Null or empty input returns 0 without opening the database.
        if (geofences == null || geofences.isEmpty()) return count;

        SQLiteDatabase database = this.databaseHelper.getWritableDatabase();

        // One transaction wraps all inserts. A row that throws is printed and skipped, and
        // setTransactionSuccessful still runs, so the good rows commit; for example, three fences
        // where one insert returns -1 give a count of 2 and two stored rows.
        database.beginTransaction();
        try {
            // One ContentValues object is reused, so it is cleared before each fence to drop the
            // previous row's values.
            ContentValues values = new ContentValues();
            for (EventGeofence geofence : geofences) {

                try {

                    values.clear();
                    values.put("requestId", geofence.getId());
                    values.put("radius", geofence.getRadius());
                    values.put("lng", geofence.getLocation().getLng());
                    values.put("lat", geofence.getLocation().getLat());
                    values.put("eventId", geofence.getEventId());
                    values.put("transitionType", geofence.getTransitionType());

                    if (database.insert("event_geofences", null, values) != -1) {
                        count++;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            database.setTransactionSuccessful();

        } finally {
            // Runs even when an exception escapes the loop, committing if the transaction was
            // marked successful and rolling back otherwise.
            database.endTransaction();
        }

        return count;
    }

    @Override
    public List<EventGeofence> getAllFences() {

        List<EventGeofence> fences = new ArrayList<>();
        Cursor cursor = null;

        // Errors are printed and swallowed, so a failure returns the fences read so far, possibly
        // none; the cursor is closed in finally either way.
        try {
            SQLiteDatabase database = this.databaseHelper.getReadableDatabase();

            String query = "SELECT * FROM event_geofences";
            cursor = database.rawQuery(query, null);

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    fences.add(extractFenceFromCursor(cursor));
                    cursor.moveToNext();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return fences;
    }

    @Override
    public int removeAllFences() {

        int count = 0;
        try {
            SQLiteDatabase database = this.databaseHelper.getWritableDatabase();
            // The where clause "1" matches every row and makes delete report how many rows it
            // removed; on error the method returns 0.
            count = database.delete("event_geofences", "1", null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return count;
    }

    /**
     * Columns are read by name, so their order in the table does not matter; eventId is read as
     * text, and Location takes lat before lng.
     */
    private EventGeofence extractFenceFromCursor(Cursor cursor) {

        String requestId = cursor.getString(cursor.getColumnIndex("requestId"));
        float radius = cursor.getFloat(cursor.getColumnIndex("radius"));

        double lng = cursor.getDouble(cursor.getColumnIndex("lng"));
        double lat = cursor.getDouble(cursor.getColumnIndex("lat"));

        Location location = new Location(lat, lng);
        String eventId = cursor.getString(cursor.getColumnIndex("eventId"));

        int transitionType = cursor.getInt(cursor.getColumnIndex("transitionType"));

        return new EventGeofence(requestId, transitionType, radius, location, eventId);

    }
}
