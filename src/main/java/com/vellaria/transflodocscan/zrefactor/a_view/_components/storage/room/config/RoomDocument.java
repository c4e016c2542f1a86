/*
 * Holds one document definition of a stored recipient as plain values. They are kept inside the
 * configuration's recipients column, not in a table of their own.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.config;

import java.util.List;

/**
 * A document definition of a stored recipient.
 */
public class RoomDocument {

    public final String name;
    public final String description;
    public final String scanningInstructions;
    public final List<RoomField> fields;
    public final List<RoomDocType> docTypes;
    public final RoomScanOptions scanOptions;

    /**
     * Fields are assigned in declaration order without checks, so any reference, including the
     * lists and scanOptions, may be null.
     */
    public RoomDocument(String name, String description, String scanningInstructions, List<RoomField> fields,
                        List<RoomDocType> docTypes, RoomScanOptions scanOptions) {
        this.name = name;
        this.description = description;
        this.scanningInstructions = scanningInstructions;
        this.fields = fields;
        this.docTypes = docTypes;
        this.scanOptions = scanOptions;
    }
}
