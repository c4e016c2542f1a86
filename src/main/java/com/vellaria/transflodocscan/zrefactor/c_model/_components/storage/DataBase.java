package com.vellaria.transflodocscan.zrefactor.c_model._components.storage;

/**
 * The library's database as a whole.
 */
public interface DataBase {

    /**
     * Deletes every row of every table (registration, configuration and queued batches).
     */
    void clearAllTables();
}
