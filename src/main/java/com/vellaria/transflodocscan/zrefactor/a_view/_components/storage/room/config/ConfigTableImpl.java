/*
 * Stores and reads the scanning configuration through ConfigDAO, converting each Config to and
 * from RoomConfig with its own Converter. Every call goes straight to the DAO, so it runs on the
 * caller's thread.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.config;

import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.ConfigTable;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Config;

/**
 * Adapts ConfigDAO to ConfigTable, converting between Config and RoomConfig on every call.
 */
public class ConfigTableImpl implements ConfigTable {

    private final ConfigDAO dao;
    private final Converter converter = new Converter();

    public ConfigTableImpl(ConfigDAO dao) {
        this.dao = dao;
    }

    @Override
    public void insert(Config config) {
        dao.insert(converter.configToRoomConfig(config));
    }

    @Override
    public Config get() {
        RoomConfig roomConfig = dao.get();
        // An empty table gives null, and the converter is never handed a null row.
        return roomConfig == null ? null : converter.roomConfigToConfig(roomConfig);
    }

    @Override
    public void nuke() {
        dao.nuke();
    }
}
