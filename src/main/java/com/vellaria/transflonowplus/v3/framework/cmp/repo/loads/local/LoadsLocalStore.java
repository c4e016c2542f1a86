/*
 * Stores each Load in the loads table as Gson JSON, plus copies of summary fields in separate
 * columns. Reads select rows by those columns, as getAll(fleetId) does through filter, but parse
 * only the JSON. The database work runs when a method is called, not when the returned Observable
 * or Completable is subscribed, because results are wrapped with just or complete afterwards.
 * Parse and delete errors are printed and swallowed, while insertOrUpdate lets write errors reach
 * the caller.
 */
package com.vellaria.transflonowplus.v3.framework.cmp.repo.loads.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.provider.db.Database;
import com.vellaria.transflonowplus.v3.domain.common.repo.local.Store;
import com.vellaria.transflonowplus.v3.domain.exceptions.LoadNotFoundException;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Load;
import com.vellaria.transflonowplus.v3.domain.loads.repo.ILoadsLocalStore;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

public class LoadsLocalStore implements ILoadsLocalStore {

    /**
     * Selection on fleet_id with one bound argument, used by getAll(fleetId).
     */
    private static final String FILTER_FLEET = LoadsTable.COLUMN_FLEET_ID + "=?";

    private final SQLiteOpenHelper databaseHelper;
    /**
     * A single Gson instance serialises loads on write and parses load_json on every read.
     */
    private final Gson gson;

    public LoadsLocalStore() {
        databaseHelper = Database.getDatabase(TransFloApp.instance);
        gson = new Gson();
    }

    @Override
    public Observable<List<Load>> getAll(final String fleetId) {
        return filter(FILTER_FLEET, new String[]{fleetId});
    }

    @Override
    public void insertOrUpdate(final List<Load> entities) {
        for (final Load entity : entities) {
            insertOrUpdate(entity);
        }
    }

    @Override
    public void insertOrUpdate(final Load entity) {
        final SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        ContentValues contentValues = getContentValues(entity);

        // Tries an update keyed by _id first; for a new load, e.g. id 42 with no row yet, it
        // returns 0 and the load is inserted instead.
        int numberOfRows = sqLiteDatabase.update(
                LoadsTable.TABLE_NAME,
                contentValues,
                "_id=?",
                new String[] { String.valueOf(entity.getId()) }
        );

        if (rowNotFound(numberOfRows)) {
            // insertOrThrow throws instead of returning -1, so a rejected row, such as one with a
            // null in a NOT NULL column, reaches the caller.
            sqLiteDatabase.insertOrThrow(LoadsTable.TABLE_NAME, null, contentValues);
        }
    }

    @Override
    public Observable<Load> find(final String id) {
        // Columns to project.
        String[] projection = {
                LoadsTable.COLUMN_LOAD_JSON,
        };

        String selection = "_id=?";
        String[] selectionArgs = { id };

        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        Cursor cursor = database.query(
                LoadsTable.TABLE_NAME,
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null
        );

        Load result = null;
        try {
            // _id is the primary key, so at most one row matches and the loop keeps the last
            // parsed load. If parsing throws, result stays null and the caller gets
            // LoadNotFoundException.
            if (cursor.moveToFirst()) {
                do {
                    int loadJsonColumnIndex = cursor.getColumnIndex(LoadsTable.COLUMN_LOAD_JSON);

                    result = gson.fromJson(
                            cursor.getString(loadJsonColumnIndex),
                            Load.class
                    );
                } while (cursor.moveToNext());
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result == null ? Observable.error(new LoadNotFoundException()) :
                Observable.just(result);

    }

    @Override
    public Observable<List<Load>> getAll() {
        // Columns to project.
        String[] projection = {
                LoadsTable.COLUMN_LOAD_JSON,
        };

        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        Cursor cursor = database.query(
                LoadsTable.TABLE_NAME,
                projection,
                null,
                null,
                null,
                null,
                null
        );

        // get parses the rows and closes the cursor before the list is wrapped.
        return Observable.just(get(cursor));
    }

    private Observable<List<Load>> filter(final String where, final String[] filters) {
        // Columns to project.
        String[] projection = {
                LoadsTable.COLUMN_LOAD_JSON,
        };

        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        Cursor cursor = database.query(
                LoadsTable.TABLE_NAME,
                projection,
                where,
                filters,
                null,
                null,
                null
        );

        return Observable.just(get(cursor));
    }

    /**
     * Returns every load parsed before any failure, and closes the cursor in every case.
     */
    private List<Load> get(final Cursor cursor) {
        List<Load> entities = new ArrayList<>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    int loadJsonColumnIndex = cursor.getColumnIndex(LoadsTable.COLUMN_LOAD_JSON);

                    entities.add(gson.fromJson(
                            cursor.getString(loadJsonColumnIndex),
                            Load.class
                    ));
                } while (cursor.moveToNext());
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return entities;
    }

    /**
     * Deletes the row whose _id equals id; the returned Completable completes whether or not a row
     * was removed or an error was printed.
     */
    @Override
    public Completable delete(final String id) {
        final String selection = "_id=?";
        final String[] selectArgs = { id };

        final SQLiteDatabase database = databaseHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            database.delete(LoadsTable.TABLE_NAME, selection, selectArgs);
            database.setTransactionSuccessful();
        } catch (final Exception ex) {
            ex.printStackTrace();
        } finally {
            database.endTransaction();
        }

        return Completable.complete();
    }

    @Override
    public void delete(List<String> entityIds) {
        for (String entityId : entityIds) {
            // Each id gets its own transaction; the returned Completable is ignored because the
            // delete has already run.
            delete(entityId);
        }
    }

    private ContentValues getContentValues(final Load entity) {
        ContentValues contentValues = new ContentValues();
        // The load's id becomes _id, the key that insertOrUpdate updates by.
        contentValues.put("_id", entity.getId());
        contentValues.put(LoadsTable.COLUMN_LOAD_JSON, gson.toJson(entity));

        contentValues.put(LoadsTable.COLUMN_FLEET_ID, entity.getSummary().getFleetId());
        contentValues.put(LoadsTable.COLUMN_BOL_NUMBER, entity.getSummary().getBolNumber());
        contentValues.put(LoadsTable.COLUMN_LOAD_NUMBER, entity.getSummary().getNumber());
        contentValues.put(LoadsTable.COLUMN_CONFIRMATION_NUMBER, entity.getSummary().getConfirmationNumber());
        contentValues.put(LoadsTable.COLUMN_LOAD_STATE, entity.getSummary().getState());
        // getSummary() and getExtra() must be non-null, or this throws before anything is written.
        contentValues.put(LoadsTable.COLUMN_LOAD_STATUS, entity.getSummary().getExtra().getLoadStatus());
        contentValues.put(LoadsTable.COLUMN_DELIVERY_TIME, entity.getSummary().getDeliveryTimestamp());
        contentValues.put(LoadsTable.COLUMN_SHIPPING_TIME, entity.getSummary().getShippingTimestamp());

        return contentValues;
    }

    private String getOrdering(Store.Order sortOrder) {
        String sortOrderStr;
        switch (sortOrder) {
            case ASC:
                sortOrderStr = "ASC";
                break;
            case DESC:
                sortOrderStr = "DESC";
                break;
            default:
                // Any other constant maps to null; a null sortOrder throws at the switch.
                sortOrderStr = null;
        }
        return sortOrderStr;
    }

    private boolean rowNotFound(int numberOfRows) {
        // Any count other than exactly 1, normally 0, counts as missing and triggers an insert.
        return numberOfRows != 1;
    }
}
