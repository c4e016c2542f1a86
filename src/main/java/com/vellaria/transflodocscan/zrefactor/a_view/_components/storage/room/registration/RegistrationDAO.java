/*
 * Room queries that save and read the registration row, which is keyed by its auth token. get
 * returns null when none is stored.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.registration;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

/**
 * Room access to the stored registration.
 */
@Dao
public interface RegistrationDAO {

    @Insert
    void insert(RoomRegistration registrationRoom);

    @Query("SELECT * FROM RoomRegistration")
    RoomRegistration get();
}
