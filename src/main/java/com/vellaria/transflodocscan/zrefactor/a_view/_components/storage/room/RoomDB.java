/*
 * Builds the one Room database behind the library's storage and hands it to the table wrappers
 * through getDb. Each RoomDB instance opens its own handle on the file named by DATABASE_NAME.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room;

import android.content.Context;

import androidx.room.Room;

import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.DataBase;

/**
 * Opens the library's database file; the table wrappers take their DAOs from getDb().
 */
public class RoomDB implements DataBase {

    private static final String DATABASE_NAME = "dsl_database";

    private final DslDatabase db;

    public RoomDB(Context context) {
        // Uses the application context so the database does not keep the caller's activity alive.
        // Room's default build rejects queries on the main thread.
        db = Room.databaseBuilder(context.getApplicationContext(), DslDatabase.class, DATABASE_NAME).build();
    }

    public DslDatabase getDb() {
        return db;
    }

    @Override
    public void clearAllTables() {
        // Room empties every table of the database.
        db.clearAllTables();
    }
}
