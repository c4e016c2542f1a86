/*
 * Maps between the domain Batch and the stored RoomBatch field by field, and between
 * PTCUploadReport and RoomUploadReport, so storage code and model code each keep their own types.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.batch;

import com.vellaria.transflodocscan.api.entity.PTCUploadReport;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.batch.Batch;
import com.vellaria.transflodocscan.zrefactor.c_model.utils.CollectionUtils;

import java.util.List;

class Converter {

    // region Public Methods

    public static final List<Batch> toBatches(List<RoomBatch> roomBatches) {
        // Each element goes through toBatch, so a null element fails with a NullPointerException
        // on its first getter call.
        return CollectionUtils.map(roomBatches, (roomBatch) -> Converter.toBatch(roomBatch));
    }

    public static final List<RoomBatch> toRoomBatches(List<Batch> batches) {
        return CollectionUtils.map(batches, (batch) -> Converter.toRoomBatch(batch));
    }

    public static final Batch toBatch(RoomBatch roomBatch) {
        // Batch's constructor takes path before fleetId while RoomBatch's takes fleetId before
        // path. State is rebuilt with STATE.valueOf, so the stored text must be the exact constant
        // name that toRoomBatch writes. Documents and maps are passed on here without copying.
        return new Batch(
                roomBatch.getId(),
                roomBatch.getPath(),
                roomBatch.getFleetId(),
                roomBatch.getEmail(),
                roomBatch.getSize(),
                roomBatch.getCreatedTimestamp(),
                roomBatch.getAttemptUploadTimestamp(),
                Batch.STATE.valueOf(roomBatch.getState()),
                Converter.toPTCUploadReport(roomBatch.getUploadReport()),
                roomBatch.getDocuments(),
                roomBatch.getFleetFieldMap(),
                roomBatch.getMetadataMap()
        );
    }

    public static final RoomBatch toRoomBatch(Batch batch) {
        // The state is stored as its constant name, so a batch whose state is null throws a
        // NullPointerException here before anything reaches the DAO.
        return new RoomBatch(
                batch.getId(),
                batch.getFleetId(),
                batch.getPath(),
                batch.getEmail(),
                batch.getState().name(),
                batch.getSize(),
                batch.getCreatedTimestamp(),
                batch.getAttemptUploadTimestamp(),
                Converter.toRoomUploadReport(batch.getUploadReport()),
                batch.getDocuments(),
                batch.getFleetFieldMap(),
                batch.getMetadataMap()
        );
    }

    // endregion Public Methods

    // region Private Methods

    private static PTCUploadReport toPTCUploadReport(RoomUploadReport roomUploadReport) {
        // A null report maps to null, so a batch without a report round-trips as one without a
        // report.
        if (roomUploadReport == null) {
            return null;
        }
        return new PTCUploadReport(
                roomUploadReport.getNotificationId(),
                roomUploadReport.getFleetId(),
                roomUploadReport.getTitle(),
                roomUploadReport.getObjectId(),
                roomUploadReport.getTimeStamp(),
                roomUploadReport.getMessageHtml(),
                roomUploadReport.getObjectType()
        );
    }

    private static RoomUploadReport toRoomUploadReport(PTCUploadReport ptcUploadReport) {
        // Same null rule in the other direction, so toRoomBatch accepts a batch with no upload
        // report.
        if (ptcUploadReport == null) {
            return null;
        }
        return new RoomUploadReport(
                ptcUploadReport.getNotificationId(),
                ptcUploadReport.getFleetId(),
                ptcUploadReport.getTitle(),
                ptcUploadReport.getObjectId(),
                ptcUploadReport.getTimeStamp(),
                ptcUploadReport.getMessageHtml(),
                ptcUploadReport.getObjectType()
        );
    }

    // endregion Private Methods
}
