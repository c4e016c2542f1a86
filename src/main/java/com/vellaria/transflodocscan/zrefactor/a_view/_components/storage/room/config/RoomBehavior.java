package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.config;

/**
 * One behavior value (id and value) of the stored configuration.
 */
public class RoomBehavior {

    public final String id;
    public final String value;

    public RoomBehavior(String id, String value) {
        this.id = id;
        this.value = value;
    }
}
