package com.vellaria.transflodocscan.api.entity;

/**
 * A field value handed to or returned by the library: the field id (or usage type) and its value.
 */
public class PTCFieldModel {

    private String id;
    private String value;

    public PTCFieldModel(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
