/*
 * Holds five storage objects passed in at construction and gives each to Dagger through a
 * @Provides getter. The StorageModule_*Factory classes wrap these getters and throw
 * NullPointerException on a null result, which is the only null check on these values.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules;

import com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.batch.BatchTable;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.ConfigTable;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.CoreSettings;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.DataBase;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.RegistrationTable;

import dagger.Module;
import dagger.Provides;

@Module
public class StorageModule {

    private final DataBase dataBase;
    private final RegistrationTable registrationTable;
    private final ConfigTable configTable;
    private final BatchTable batchTable;
    private final CoreSettings coreSettings;

    /**
     * Keeps each argument as given in a final field; nulls are accepted here and fail only when a
     * factory asks for that binding.
     */
    public StorageModule(DataBase dataBase, RegistrationTable registrationTable, ConfigTable configTable,
                         BatchTable batchTable, CoreSettings coreSettings) {

        this.dataBase = dataBase;
        this.registrationTable = registrationTable;
        this.configTable = configTable;
        this.batchTable = batchTable;
        this.coreSettings = coreSettings;
    }

    /**
     * Returns the stored reference, so every user injected through this module shares the DataBase
     * given to the constructor; the other getters behave the same way.
     */
    @Provides
    public DataBase getDataBase() { return dataBase; }

    @Provides
    public RegistrationTable getRegistrationTable() { return registrationTable; }

    @Provides
    public ConfigTable getConfigTable() { return  configTable; }

    @Provides
    public BatchTable getBatchTable() { return batchTable; }

    @Provides
    public CoreSettings getCoreSettings() { return coreSettings; }
}
