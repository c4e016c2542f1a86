/*
 * Copies the registration fields of one fleet from one SQLite database into another. copyFields is
 * the entry point: readFields gathers every registration_fields row whose recipient_id_fk equals
 * the fleet id into MockField objects, and writeFields inserts them into the target's
 * registration_fields table inside a single transaction. The result is BAD_REQUEST (-1) for a null
 * database or list, NO_RESULT (0) when nothing was read, and otherwise the number of rows actually
 * inserted. A SQLException during the read is printed and swallowed, so it looks the same as a
 * fleet with fewer or no fields.
 */
package com.vellaria.transflonowplus.processor.operations.impl.migration.helpers.mock;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the registration fields of a fleet from one database and writes them
 * into the registration fields table of another.
 *
 */
public class MockRegFieldTableHelper {
    /**
     * A write where every insert fails also returns 0, so callers cannot tell that case apart from
     * an empty read.
     */
    private static final int NO_RESULT = 0;
    private static final int BAD_REQUEST = -1;

    public List<MockField> readFields(SQLiteDatabase db, String fleetId) {
        List<MockField> fields = new ArrayList<MockField>();

        Cursor cursor = null;

        try {
            final String sql = "SELECT * FROM registration_fields " +
                    "WHERE recipient_id_fk=?";
            // String.valueOf turns a null fleetId into the text "null", so the query then only
            // matches rows holding that literal text.
            cursor = db.rawQuery(sql, new String[]{String.valueOf(fleetId)});

            // An empty result returns the empty list; the finally block still closes the cursor on
            // this early return.
            if (cursor == null || !cursor.moveToFirst()) return fields;
            while (!cursor.isAfterLast()) {
                MockField field = new MockField();
                field.fieldId = cursor.getString(cursor.getColumnIndex("field_id"));
                field.name = cursor.getString(cursor.getColumnIndex("field_name"));
                field.value = cursor.getString(cursor.getColumnIndex("field_value"));
                field.type = cursor.getString(cursor.getColumnIndex("data_type"));
                field.defaultValue = cursor.getString(cursor.getColumnIndex("default_value"));
                field.intention = cursor.getString(cursor.getColumnIndex("intention"));
                field.usage = cursor.getString(cursor.getColumnIndex("usage_type"));
                field.fleetId = cursor.getString(cursor.getColumnIndex("recipient_id_fk"));
                field.order = cursor.getInt(cursor.getColumnIndex("field_order"));
                field.maxLength = cursor.getInt(cursor.getColumnIndex("max_length"));
                field.minLength = cursor.getInt(cursor.getColumnIndex("min_length"));
                field.required = cursor.getInt(cursor.getColumnIndex("required"));
                fields.add(field);
                // The loop advances one row per pass and stops once the cursor moves past the last
                // row.
                cursor.moveToNext();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return fields;
    }

    public int copyFields(SQLiteDatabase fromDb, SQLiteDatabase toDb, String fleetId) {
        if (fromDb == null || toDb == null) return BAD_REQUEST;
        // A failed read yields an empty list, which writeFields reports as NO_RESULT rather than
        // as an error.
        List<MockField> fetched = readFields(fromDb, fleetId);
        return writeFields(toDb, fetched);
    }

    public int writeFields(SQLiteDatabase db, List<MockField> fields) {
        if (db == null || fields == null) return BAD_REQUEST;
        if (fields.isEmpty()) return NO_RESULT;

        int inserted = 0;

        // Each insert has its own try, so one bad row is skipped while the rest still commit
        // together when setTransactionSuccessful runs.
        db.beginTransaction();
        try {
            for (MockField field : fields) {
                try {
                    long result = db.insert("registration_fields", null,
                            createContentValues(field));
                    // SQLiteDatabase.insert returns -1 on failure, so only rows that really landed
                    // are counted; for example, 5 fields with 1 rejected returns 4.
                    if (result != -1L) inserted++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return inserted;
    }

    /**
     * Uses the same column names that readFields reads, so a row read from one database is written
     * unchanged into the other.
     */
    private ContentValues createContentValues(MockField field) {
        ContentValues cv = new ContentValues();
        cv.put("field_id", field.fieldId);
        cv.put("field_name", field.name);
        cv.put("field_value", field.value);
        cv.put("data_type", field.type);
        cv.put("default_value", field.defaultValue);
        cv.put("field_order", field.order);
        cv.put("max_length", field.maxLength);
        cv.put("min_length", field.minLength);
        cv.put("intention", field.intention);
        cv.put("usage_type", field.usage);
        cv.put("required", field.required);
        cv.put("recipient_id_fk", field.fleetId);
        return cv;
    }

    public static class MockField {
        String fieldId;
        String name;
        String value;
        String type;
        String defaultValue;
        int order;
        int maxLength;
        int minLength;
        String intention;
        String usage;
        int required;
        String fleetId;
    }
}
