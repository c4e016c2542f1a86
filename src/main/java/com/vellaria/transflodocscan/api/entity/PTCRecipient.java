/*
 * Holds a recipient id with its field models. The no-arg constructor starts an empty list, while
 * the two-arg constructor and setFields keep the given list as is, null included.
 */
package com.vellaria.transflodocscan.api.entity;

import java.util.ArrayList;
import java.util.List;

public class PTCRecipient {

    private String recipientId;
    private List<PTCFieldModel> fields;

    public PTCRecipient() {
        this.fields = new ArrayList<>();
    }

    public PTCRecipient(String recipientId, List<PTCFieldModel> fields) {
        this.recipientId = recipientId;
        this.fields = fields;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public List<PTCFieldModel> getFields() {
        return fields;
    }

    public void setFields(List<PTCFieldModel> fields) {
        this.fields = fields;
    }

    /**
     * When the list is null, the field is dropped without any error.
     */
    public void addField(PTCFieldModel field) {
        if (fields == null) return;

        fields.add(field);
    }

}
