/*
 * Pairs a recipient id with a list of field definitions. The no-arg constructor creates an empty
 * list, while the other constructor and setFields store the caller's list unchanged, which may be
 * null.
 */
package com.vellaria.transflodocscan.api.entity;

import java.util.ArrayList;
import java.util.List;

public class PTCRecipientDefinition {

    private String              recipientId;
    private List<PTCFieldDefinitionModel> fields;
    private String              name;

    public PTCRecipientDefinition() {
        this.fields = new ArrayList<>();
    }

    public PTCRecipientDefinition(String recipientId, List<PTCFieldDefinitionModel> fields) {
        this.recipientId = recipientId;
        this.fields = fields;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public List<PTCFieldDefinitionModel> getFields() {
        return fields;
    }

    public void setFields(List<PTCFieldDefinitionModel> fields) {
        this.fields = fields;
    }

    /**
     * A null list makes this a no-op, so the definition is lost without error and the caller gets
     * no signal.
     */
    public void addField(PTCFieldDefinitionModel field) {
        if (fields == null) return;

        fields.add(field);
    }

}
