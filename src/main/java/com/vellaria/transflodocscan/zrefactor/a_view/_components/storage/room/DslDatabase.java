/*
 * Declares the Room database of the scanning library with its three entity tables at schema
 * version 1 and one accessor per DAO; Room supplies the body of each abstract method.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.batch.BatchDAO;
import com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.batch.RoomBatch;
import com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.config.ConfigDAO;
import com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.config.RoomConfig;
import com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.registration.RegistrationDAO;
import com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.registration.RoomRegistration;

/**
 * The scanning library's Room database: the registration, the configuration and the queued
 * batches. Its generated implementation is DslDatabase_Impl.
 */
@Database(entities = {RoomRegistration.class, RoomConfig.class, RoomBatch.class}, version = 1, exportSchema = false)
@TypeConverters({
        // Two converter classes share one simple name, one for config and one for batch, so both
        // are written with their full package.
        com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.config.JsonTypeConverter.class,
        com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.batch.JsonTypeConverter.class})
public abstract class DslDatabase extends RoomDatabase {

    // Each accessor returns the same DAO instance on every call on a given database, as
    // DslDatabase_Impl builds each once.
    public abstract RegistrationDAO registrationDAO();

    public abstract ConfigDAO configDAO();

    public abstract BatchDAO batchDAO();
}
