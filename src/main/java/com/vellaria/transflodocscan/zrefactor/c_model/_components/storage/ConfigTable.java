package com.vellaria.transflodocscan.zrefactor.c_model._components.storage;

import com.vellaria.transflodocscan.zrefactor.c_model.bean.Config;

/**
 * Storage of the scanning configuration, a single row: nuke it before inserting a new one.
 */
public interface ConfigTable {

    void insert(Config config);

    /**
     * The stored configuration, or null when none is stored.
     */
    Config get();

    void nuke();
}
