package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.config;

/**
 * A document type (subtype id and name) of a stored document.
 */
public class RoomDocType {

    public final String id;
    public final String name;

    public RoomDocType(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
