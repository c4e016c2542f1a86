/*
 * Collects one upload batch as the driver builds it and turns it into a BatchModel for sending.
 * Setters and add methods fill in the type, division, times, location, field values, metadata and
 * documents. invalidate drops documents and field values, and createBatchModel snapshots the lists
 * and converts each BatchDocHelper to an UploadDocModel. The whole helper, documents included, is
 * parcelled in one fixed field order, and clone deep-copies it.
 */
package com.vellaria.transflonowplus.data.model.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.vellaria.transflonowplus.data.model.uploads.BatchModel;
import com.vellaria.transflonowplus.data.model.uploads.NameValueModel;
import com.vellaria.transflonowplus.data.model.uploads.UploadDocModel;
import com.vellaria.transflonowplus.util.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A batch while the driver makes it: for a fleet and a kind of upload (Document, Accident, Claim,
 * PhotoScan and its division), with its documents, field values and metadata, when it was started
 * and where. createBatchModel gives what is uploaded.
 */
public class BatchHelper implements Parcelable {
    /**
     * Exact, case-sensitive match used by getScannedDocumentsCount; a document typed "document" is
     * not counted.
     */
    private static final String DOCUMENT_TYPE = "Document";

    private String recipientId;
    private String batchType;
    private String mPhotoScanDivisionId;
    private String startDateTime;
    private String completionDateTime;
    private LatLng lastKnownLocation;
    private boolean mFieldsValidated;
    /**
     * These lists start empty rather than null, so the Parcel constructor's readTypedList calls
     * have lists to fill.
     */
    private ArrayList<NameValueModel> fields = new ArrayList<>();
    private ArrayList<NameValueModel> metaFields = new ArrayList<>();
    private List<BatchDocHelper> batchDocs = new ArrayList<>();

    /**
     * Only the recipient is set here. The start time and location stay null until
     * setStartDateTimeNow and setLastKnownLocation run.
     */
    public BatchHelper(String recipientId) {
        this.recipientId = recipientId;
    }

    /**
     * Reads in the order writeToParcel writes. LatLng's class loader is needed to rebuild the
     * location, and a location written as null comes back null.
     */
    private BatchHelper(Parcel in) {
        recipientId = in.readString();
        batchType = in.readString();
        mPhotoScanDivisionId = in.readString();
        startDateTime = in.readString();
        completionDateTime = in.readString();
        lastKnownLocation = in.readParcelable(LatLng.class.getClassLoader());
        mFieldsValidated = in.readByte() != 0;
        in.readTypedList(fields, NameValueModel.CREATOR);
        in.readTypedList(metaFields, NameValueModel.CREATOR);
        in.readTypedList(batchDocs, BatchDocHelper.CREATOR);
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getBatchType() {
        return batchType;
    }

    public void setBatchType(String batchType) {
        this.batchType = batchType;
    }

    public String getmPhotoScanDivisionId() {
        return mPhotoScanDivisionId;
    }

    public void setmPhotoScanDivisionId(String photoScanDivisionId) {
        mPhotoScanDivisionId = photoScanDivisionId;
    }

    public void setStartDateTimeNow() {
        // Stamps the current device time in DateFormatter.formatUploadDate's form; a second call
        // replaces the first stamp.
        startDateTime = DateFormatter.formatUploadDate(new Date());
    }

    public void setCompletionDateTime(String completionDateTime) {
        this.completionDateTime = completionDateTime;
    }

    /**
     * (360, 360), as Chest gives it, means no known location.
     */
    public void setLastKnownLocation(LatLng lastKnownLocation) {
        this.lastKnownLocation = lastKnownLocation;
    }

    public void setmFieldsValidated(boolean fieldsValidated) {
        mFieldsValidated = fieldsValidated;
    }

    public ArrayList<NameValueModel> getFields() {
        return fields;
    }

    /**
     * Keeps the given list itself, so later changes the caller makes to it show in this batch.
     */
    public void setFields(ArrayList<NameValueModel> fields) {
        this.fields = fields;
    }

    public void addField(NameValueModel field) {
        fields.add(field);
    }

    /**
     * The field with the name, or null.
     */
    public NameValueModel getFieldById(String fieldId) {
        // Returns the first field whose name equals fieldId exactly (case-sensitive). Fields with
        // a null name are skipped, and a null fieldId never matches.
        for (NameValueModel field : fields) {
            if (field.getName() != null && field.getName().equals(fieldId)) {
                return field;
            }
        }
        return null;
    }

    public void addMetaField(NameValueModel metaField) {
        metaFields.add(metaField);
    }

    public List<BatchDocHelper> getBatchDocs() {
        return batchDocs;
    }

    public void setDocuments(List<BatchDocHelper> documents) {
        batchDocs = documents;
    }

    /**
     * The scanned pages: the documents of type Document.
     */
    public int getScannedDocumentsCount() {
        int count = 0;
        for (BatchDocHelper doc : batchDocs) {
            // The constant comes first, so a document with a null type is not counted instead of
            // throwing.
            if (DOCUMENT_TYPE.equals(doc.getType())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Drops the documents and field values made so far (the batch was sent, or is made for another
     * fleet); the kind of upload, the metadata and the start stay.
     */
    public void invalidate() {
        // New lists rather than clear(), so lists handed out earlier by getFields or getBatchDocs
        // keep their contents. The recipient, location and division also stay.
        batchDocs = new ArrayList<>();
        fields = new ArrayList<>();
        mFieldsValidated = false;
        completionDateTime = null;
    }

    /**
     * What is uploaded: each document by the file of its last processing step.
     */
    public BatchModel createBatchModel() {
        List<UploadDocModel> documents = new ArrayList<>();
        for (BatchDocHelper doc : batchDocs) {
            // Documents keep their list order in the upload.
            documents.add(new UploadDocModel(doc.getUploadPath(), doc.getType(), doc.getName(), doc.getValue()));
        }
        // A coordinate of 360 on either axis counts as unknown, so (360, 10) also sends no
        // location. When not located, latitude and longitude both go as null; the ternaries box
        // them to Double.
        boolean located = lastKnownLocation != null
                && lastKnownLocation.latitude != 360 && lastKnownLocation.longitude != 360;
        // fields and metaFields go in as new lists, so later edits to this helper's lists don't
        // change the model; the NameValueModel objects inside are still shared.
        return new BatchModel(recipientId, batchType, mPhotoScanDivisionId, startDateTime, completionDateTime,
                located ? lastKnownLocation.latitude : null, located ? lastKnownLocation.longitude : null,
                new ArrayList<>(fields), new ArrayList<>(metaFields), documents);
    }

    @Override
    public BatchHelper clone() {
        // Deep copy: every field value and metadata entry becomes a new NameValueModel and each
        // document is cloned, so edits to the copy's entries leave this batch unchanged. The
        // location object is shared.
        BatchHelper copy = new BatchHelper(recipientId);
        copy.batchType = batchType;
        copy.mPhotoScanDivisionId = mPhotoScanDivisionId;
        copy.startDateTime = startDateTime;
        copy.completionDateTime = completionDateTime;
        copy.lastKnownLocation = lastKnownLocation;
        copy.mFieldsValidated = mFieldsValidated;
        for (NameValueModel field : fields) {
            copy.fields.add(new NameValueModel(field.getName(), field.getValue()));
        }
        for (NameValueModel metaField : metaFields) {
            copy.metaFields.add(new NameValueModel(metaField.getName(), metaField.getValue()));
        }
        for (BatchDocHelper doc : batchDocs) {
            copy.batchDocs.add(doc.clone());
        }
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recipientId);
        dest.writeString(batchType);
        dest.writeString(mPhotoScanDivisionId);
        dest.writeString(startDateTime);
        dest.writeString(completionDateTime);
        dest.writeParcelable(lastKnownLocation, 0);
        dest.writeByte(mFieldsValidated ? (byte) 1 : (byte) 0);
        dest.writeTypedList(fields);
        dest.writeTypedList(metaFields);
        dest.writeTypedList(batchDocs);
    }

    public static final Creator<BatchHelper> CREATOR = new Creator<BatchHelper>() {
        @Override
        public BatchHelper createFromParcel(Parcel source) {
            return new BatchHelper(source);
        }

        @Override
        public BatchHelper[] newArray(int size) {
            return new BatchHelper[size];
        }
    };
}
