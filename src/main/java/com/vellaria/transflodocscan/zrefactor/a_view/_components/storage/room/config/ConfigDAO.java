/*
 * Room queries for the stored RoomConfig row: insert, delete, wipe and read.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.config;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

/**
 * Room access to the stored scanning configuration (one row).
 */
@Dao
public interface ConfigDAO {

    /**
     * Under the default abort strategy, an insert with a viewerURL already stored fails. Calling
     * nuke first avoids that.
     */
    @Insert
    void insert(RoomConfig configRoom);

    @Delete
    void delete(RoomConfig roomConfig);

    @Query("DELETE FROM RoomConfig")
    void nuke();

    /**
     * Room returns null when the table is empty. If several rows are present, it returns the
     * first.
     */
    @Query("SELECT * FROM RoomConfig")
    RoomConfig get();
}
