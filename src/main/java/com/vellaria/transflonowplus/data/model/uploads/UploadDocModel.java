package com.vellaria.transflonowplus.data.model.uploads;


/**
 * A document of an uploaded batch: its file name in the batch, its type (Document, Photo,
 * Signature) and its document type.
 */
public class UploadDocModel {
    private String name;
    private String type;
    private String docTypeId;
    private String docTypeName;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public UploadDocModel(String name, String type, String docTypeId, String docTypeName) {
        this.name = name;
        this.type = type;
        this.docTypeId = docTypeId;
        this.docTypeName = docTypeName;
    }

}
