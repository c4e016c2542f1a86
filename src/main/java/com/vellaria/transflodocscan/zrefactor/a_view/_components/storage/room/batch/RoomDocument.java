package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.batch;

/**
 * One file of a stored batch, kept as JSON inside the batch row: the file name in the batch zip,
 * its type (such as "Document") and the document type id chosen for it (such as "BOL"), which the
 * queue shows.
 */
public class RoomDocument {

    private final String name;
    private final String type;
    private final String value;

    public RoomDocument(String name, String type, String value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
