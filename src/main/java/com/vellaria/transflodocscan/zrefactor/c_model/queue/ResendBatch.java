/*
 * Uploads an already sent batch again. The original is kept, and a successful re-upload is stored
 * as a separate batch with a fresh id. resend marks the original SENT_PENDING, and sendBatch then
 * waits two seconds and uploads the original's file. Both batches are then reported on the
 * batchState subject shared with QueueManager, with the work bracketed by SYNCING_SINGLE and IDLE
 * on queueState.
 */
package com.vellaria.transflodocscan.zrefactor.c_model.queue;

import com.vellaria.transflodocscan.api.entity.PTCUploadReport;
import com.vellaria.transflodocscan.zrefactor.a_view._components.api.HttpErrors;
import com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.batch.BatchTable;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.upload.ApiRspUpload;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.upload.UploadApi;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.FileManager;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.batch.Batch;
import com.vellaria.transflodocscan.zrefactor.c_model.exception.HttpException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public class ResendBatch {

    private BatchTable batchTable;
    private UploadApi uploadApi;
    /**
     * The subjects are raw types, so onNext accepts any object. QueueManager passes in its own
     * typed subjects.
     */
    private BehaviorSubject queueState;
    private PublishSubject batchState;
    private FileManager fileManager;


    public ResendBatch(UploadApi uploadApi,
                       BatchTable batchTable,
                       BehaviorSubject queueState,
                       PublishSubject batchState,
                       FileManager fileManager) {

        this.uploadApi = uploadApi;
        this.batchTable = batchTable;
        this.queueState = queueState;
        this.batchState = batchState;
        this.fileManager = fileManager;
    }

    /**
     * The batch is looked up directly by id, with no user filter and no RemoveOld cleanup. All the
     * work, including the two-second wait, runs on the io scheduler.
     */
    public Observable<Batch> resend(String id) {
        return Observable.fromCallable(() -> {
            queueState.onNext(new QueueManager.QueueResponse(null, QueueManager.QueueResponse.STATE.SYNCING_SINGLE));

            Batch found = batchTable.get(id);

            // Published at once so observers show the original as in progress during the wait and
            // the upload.
            found.setState(Batch.STATE.SENT_PENDING);
            batchTable.update(found);
            batchState.onNext(new QueueManager.BatchResponse(
                    Arrays.asList(found), QueueManager.BatchResponse.STATE.UPDATE));

            // On success this is the new batch, which is already inserted. On any failure path it
            // is the original found itself, with its state already changed.
            Batch results = sendBatch(found);

            // The original goes back to SENT here and is saved, unless the server refused it for
            // good. When sendBatch returned the original itself, both list entries are the same
            // object.
            if (found.getState() != Batch.STATE.FAILED) {
                found.setState(Batch.STATE.SENT);
            }
            // On success, found still holds SENT_PENDING, so it is set back to SENT and the event
            // lists the new batch first and the original second. After a final HTTP error, found
            // stays FAILED and is saved again.
            batchTable.update(found);
            batchState.onNext(new QueueManager.BatchResponse(
                    Arrays.asList(results,found), QueueManager.BatchResponse.STATE.UPDATE));

            queueState.onNext(new QueueManager.QueueResponse(null, QueueManager.QueueResponse.STATE.IDLE));

            return results;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Works on a copy with a random UUID id. That copy is kept only when the upload succeeds.
     */
    private Batch sendBatch(Batch batch) {
        // the resent copy gets a fresh id
        Batch sentBatch = new Batch(batch, UUID.randomUUID().toString());

        File file = new File(batch.getPath());

        // delay the response
        try {
            // If the wait is interrupted, the stack trace is printed and the upload goes ahead.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // it exists...
        if (file.exists())
        {
            try
            {
                ApiRspUpload results = uploadApi.uploadFiles(file).getValue();
                ApiRspUpload.ApiRspReport report = results.notification;
                PTCUploadReport uploadReport = new PTCUploadReport(
                        report.getNotificationId(), report.getRecipientId(),
                        report.getTitle(), report.getObjectId(),
                        report.getTimeStamp(), report.getMessageHtml(),
                        report.getObjectType());

                sentBatch.setState(Batch.STATE.SENT);
                sentBatch.setUploadReport(uploadReport);
                // Inserted with add, not update, so it becomes a second row and the original row
                // stays. The batch returned by copyBatchToQueue replaces the copy.
                sentBatch = fileManager.copyBatchToQueue(sentBatch);
                this.batchTable.add(sentBatch);

            }
            catch (HttpException e)
            {
                // these errors are final: the original fails, as in a first send
                if (e.code == HttpErrors.BAD_REQUEST || e.code == HttpErrors.FORBIDDEN || e.code == HttpErrors.UNSUPPORTED_MEDIA_TYPE)
                {
                    // On every failure path, the new copy is dropped and nothing is inserted.
                    batch.setState(Batch.STATE.FAILED);
                }
                else
                {
                    // Non-final errors put the original back to SENT, unlike QueueManager's
                    // sendBatch, which uses NOT_SENT.
                    batch.setState(Batch.STATE.SENT);
                }
                this.batchTable.update(batch);
                return batch;

            } catch (IOException e) {
                // On an I/O failure the original is reverted to SENT; resend then saves it.
                batch.setState(Batch.STATE.SENT);
                return batch;
            }
        } else {
            // A missing file is not marked FAILED here as it is in QueueManager. The original goes
            // back to SENT and no new batch is made.
            batch.setState(Batch.STATE.SENT);
            this.batchTable.update(batch);
            return batch;
        }

        // return to sender...
        return sentBatch;
    }
}
