/*
 * Holds one upload batch: its identity, file path, fleet and email, size, creation and
 * last-upload-attempt times, send state, documents, two string maps, an upload report and an error
 * code. A batch is built whole through the main constructor, or copied from another batch with an
 * optional new id. After that, only the path, state, attempt time, upload report and error code
 * can change. Static helpers take the batch as their first argument: one maps a batch to a File at
 * its path, and the others test whether a batch in a given state has passed a cutoff time.
 */
package com.vellaria.transflodocscan.zrefactor.c_model.bean.batch;

import com.vellaria.transflodocscan.api.entity.PTCUploadReport;
import com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.batch.RoomDocument;

import java.io.File;
import java.util.List;
import java.util.Map;

public class Batch {
    public static final String FIELD_LOAD_NUM = "loadnum";
    public enum TYPE {
        ACCIDENT
    }

    /**
     * Send states a batch can be in; notSent, isSentExpired and isFailedExpired test only
     * NOT_SENT, SENT and FAILED.
     */
    public enum STATE {
        NOT_SENT,
        SENT,
        FAILED,
        PENDING,
        SENT_PENDING
    }

    private String id;
    private String path;
    private String fleetId;
    private String email;
    private PTCUploadReport uploadReport;
    private long size;
    private long createdTimestamp;
    private long attemptUploadTimestamp;
    private STATE state;
    private List<RoomDocument> documents;
    private Map<String, String> fleetFieldMap;
    private Map<String, String> metadataMap;
    /**
     * No constructor sets this, so it stays 0 until setErrorCode is called.
     */
    private int errorCode;

    /**
     * Stores every argument by reference, with no null or range checks; errorCode keeps its
     * default 0.
     */
    public Batch(String id, String path, String fleetId, String email, long size, long createdTimestamp,
                 long attemptUploadTimestamp, STATE state, PTCUploadReport ptcUploadReport, List<RoomDocument> docs,
                 Map<String, String> fleetFieldMap, Map<String, String> metaFieldMap) {
        this.id = id;
        this.path = path;
        this.fleetId = fleetId;
        this.uploadReport = ptcUploadReport;
        this.email = email;
        this.size = size;
        this.createdTimestamp = createdTimestamp;
        this.state = state;
        this.documents = docs;
        this.fleetFieldMap = fleetFieldMap;
        this.metadataMap = metaFieldMap;
        this.attemptUploadTimestamp = attemptUploadTimestamp;
    }

    /**
     * The copy shares the same documents list, both maps and the upload report object with the
     * source, because the getters return the fields themselves; errorCode is not carried over and
     * restarts at 0.
     */
    public Batch(Batch copy) {
        this(copy.getId(), copy.getPath(), copy.getFleetId(), copy.getEmail(),
                copy.getSize(), copy.getCreatedTimestamp(), copy.getAttemptUploadTimestamp(),
                copy.getState(), copy.getUploadReport(), copy.getDocuments(),
                copy.getFleetFieldMap(), copy.getMetadataMap());
    }

    /**
     * Same sharing as the plain copy constructor, but the id is replaced by newId; errorCode again
     * restarts at 0.
     */
    public Batch(Batch copy, String newId) {
        this(newId, copy.getPath(), copy.getFleetId(), copy.getEmail(),
                copy.getSize(), copy.getCreatedTimestamp(), copy.getAttemptUploadTimestamp(),
                copy.getState(), copy.getUploadReport(), copy.getDocuments(),
                copy.getFleetFieldMap(), copy.getMetadataMap());
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public long getAttemptUploadTimestamp() {
        return attemptUploadTimestamp;
    }

    public String getFleetId() {
        return fleetId;
    }

    public STATE getState() {
        return state;
    }

    public List<RoomDocument> getDocuments() {
        return documents;
    }

    public Map<String, String> getFleetFieldMap() {
        return fleetFieldMap;
    }

    public Map<String, String> getMetadataMap() {
        return metadataMap;
    }

    public String getEmail() {
        return email;
    }

    public PTCUploadReport getUploadReport() {
        return uploadReport;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setState(STATE state) {
        this.state = state;
    }

    public void setAttemptUploadTimestamp(long attemptUploadTimestamp) {
        this.attemptUploadTimestamp = attemptUploadTimestamp;
    }

    public void setUploadReport(PTCUploadReport uploadReport) {
        this.uploadReport = uploadReport;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * True only in NOT_SENT; PENDING and SENT_PENDING both give false.
     */
    public boolean notSent() {
        return state == STATE.NOT_SENT;
    }

    /**
     * Builds a File from the stored path without touching the disk; a null path makes the File
     * constructor throw NullPointerException.
     */
    public static final File toFile(Batch batch) {
        return new File(batch.getPath());
    }

    public static final boolean isNotSentExpired(Batch batch, final long expirationTimestamp) {
        return batch.getCreatedTimestamp() < 0L && batch.getState() == STATE.NOT_SENT;
    }

    /**
     * Strict comparison: with attempt time 1000, a cutoff of 1000 gives false and a cutoff of 1001
     * gives true; SENT_PENDING batches never match.
     */
    public static final boolean isSentExpired(Batch batch, final long expirationTimestamp) {
        return batch.getAttemptUploadTimestamp() < expirationTimestamp && batch.getState() == STATE.SENT;
    }

    /**
     * Same strict cutoff as isSentExpired, applied to FAILED batches only.
     */
    public static final boolean isFailedExpired(Batch batch, final long expirationTimestamp) {
        return batch.getAttemptUploadTimestamp() < expirationTimestamp && batch.getState() == STATE.FAILED;
    }
}
