/*
 * Collects one upload batch: fleet, batch type, division, start and completion times, coordinates,
 * and three lists of fields, metadata and documents. The constructor sets everything except
 * transactionId, which is set afterwards through its setter. completionDateTime and the metadata
 * list can still be replaced or extended after construction.
 */
package com.vellaria.transflonowplus.data.model.uploads;

import java.util.ArrayList;
import java.util.List;

/**
 * A batch as it is uploaded (BatchInfo.json in the batch zip): the fleet, the kind of upload and
 * its division, when it was started and completed, where, its field values, its metadata and its
 * documents.
 */
public class BatchModel {
    private String transactionId;
    private String recipientId;
    private String batchType;
    private String divisionId;
    private String startDateTime;
    private String completionDateTime;
    private Double latitude;
    private Double longitude;
    private List<NameValueModel> fields = new ArrayList<>();
    private List<NameValueModel> metaFields = new ArrayList<>();
    private List<UploadDocModel> documents = new ArrayList<>();

    public String getCompletionDateTime() {
        return completionDateTime;
    }

    public List<NameValueModel> getMetaFields() {
        return metaFields;
    }

    public List<UploadDocModel> getDocuments() {
        return documents;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setCompletionDateTime(String completionDateTime) {
        this.completionDateTime = completionDateTime;
    }

    /**
     * Stores the given lists themselves, not copies, so later changes the caller makes to them
     * show in the batch; latitude and longitude are boxed and may be null.
     */
    public BatchModel(String recipientId, String batchType, String divisionId, String startDateTime,
                      String completionDateTime, Double latitude, Double longitude,
                      List<NameValueModel> fields, List<NameValueModel> metaFields, List<UploadDocModel> documents) {
        this.recipientId = recipientId;
        this.batchType = batchType;
        this.divisionId = divisionId;
        this.startDateTime = startDateTime;
        this.completionDateTime = completionDateTime;
        this.latitude = latitude;
        this.longitude = longitude;
        this.fields = fields;
        this.metaFields = metaFields;
        this.documents = documents;
    }

    public void setMetaFields(ArrayList<NameValueModel> metaFields) {
        this.metaFields = metaFields;
    }

    /**
     * Appends to whatever list is currently held, so metaFields must be non-null; a null passed to
     * the constructor or to setMetaFields makes this throw.
     */
    public void addMetaField(NameValueModel metaField) {
        metaFields.add(metaField);
    }

}
