/*
 * Row shape of the RoomBatch table: each field becomes a column of the same name, and id is the
 * primary key, which must not be null. The report, documents and both maps become JSON text
 * through JsonTypeConverter when the DAO writes them. All fields are set only by the constructor
 * except attemptUploadTimestamp, which also has a setter.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.batch;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;
import java.util.Map;

@Entity
public class RoomBatch {

    // region Fields

    @PrimaryKey
    @NonNull
    private String id;

    private String fleetId;

    private String path;

    private String email;

    /**
     * Holds the name of a Batch.STATE constant, as written by Converter; any other text makes
     * reading back through Converter fail.
     */
    private String state;

    /**
     * The three longs are primitives, so they are never NULL in the table; an unset value is
     * stored as 0.
     */
    private long size;

    private long createdTimestamp;

    private long attemptUploadTimestamp;

    /**
     * Kept as an object here but stored as one JSON text column; null stays null.
     */
    private RoomUploadReport uploadReport;

    private List<RoomDocument> documents;

    private Map<String, String> fleetFieldMap;

    private Map<String, String> metadataMap;

    // endregion Fields

    // region Constructors

    public RoomBatch(
            @NonNull String id,
            String fleetId,
            String path,
            String email,
            String state,
            long size,
            long createdTimestamp,
            long attemptUploadTimestamp,
            RoomUploadReport uploadReport,
            List<RoomDocument> documents,
            Map<String, String> fleetFieldMap,
            Map<String, String> metadataMap
    ) {
        this.id = id;
        this.fleetId = fleetId;
        this.path = path;
        this.email = email;
        this.state = state;
        this.size = size;
        this.createdTimestamp = createdTimestamp;
        this.attemptUploadTimestamp = attemptUploadTimestamp;
        this.uploadReport = uploadReport;
        this.documents = documents;
        this.fleetFieldMap = fleetFieldMap;
        this.metadataMap = metadataMap;
    }

    // endregion Constructors

    // region Public Methods

    @NonNull
    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public long getSize() {
        return size;
    }

    public long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public String getFleetId() {
        return fleetId;
    }

    public String getPath() {
        return path;
    }

    public String getEmail() {
        return email;
    }

    public RoomUploadReport getUploadReport() {
        return uploadReport;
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

    public long getAttemptUploadTimestamp() {
        return this.attemptUploadTimestamp;
    }

    /**
     * The only mutable field; a change reaches the table only when the object is passed to an
     * update call.
     */
    public void setAttemptUploadTimestamp(long attemptUploadTimestamp) {
        this.attemptUploadTimestamp = attemptUploadTimestamp;
    }

    // endregion Public Methods
}
