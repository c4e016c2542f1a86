/*
 * Declares the Room queries over RoomBatch rows, which are looked up and deleted by a string id.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.batch;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Room access to the queued upload batches.
 */
@Dao
public interface BatchDAO {

    /**
     * Room returns null when no row has this id.
     */
    @Query("SELECT * FROM RoomBatch WHERE id= :id")
    RoomBatch get(String id);

    @Query("SELECT * FROM RoomBatch")
    List<RoomBatch> getAll();

    /**
     * With the default abort strategy, a row clashing with an existing primary key makes the
     * insert throw.
     */
    @Insert
    void add(RoomBatch batch);

    @Update
    void update(RoomBatch roomBatch);

    @Update
    void update(List<RoomBatch> roomBatch);

    /**
     * Deletes by id alone, so the caller needs no loaded object.
     */
    @Query("DELETE FROM RoomBatch WHERE id = :id")
    void delete(String id);

    @Delete
    void delete(RoomBatch roomBatch);

    @Query("DELETE FROM RoomBatch")
    void clear();
}
