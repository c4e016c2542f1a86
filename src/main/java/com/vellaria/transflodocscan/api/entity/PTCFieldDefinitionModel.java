package com.vellaria.transflodocscan.api.entity;

/**
 * One field a recipient defines, by id and display name.
 */
public class PTCFieldDefinitionModel {

    private final String id;
    private final String name;

    public PTCFieldDefinitionModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
