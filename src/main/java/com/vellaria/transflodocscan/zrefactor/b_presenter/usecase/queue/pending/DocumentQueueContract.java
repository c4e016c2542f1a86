/*
 * Declares the interfaces of the pending upload queue screen, including sending a batch and
 * confirming an upload over mobile data, where the presenter receives the same batch id back.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.pending;

import com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.pending.QueuedBatch;
import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPView;

import java.util.List;

public class DocumentQueueContract {

    public interface DocumentQueueView extends MVPView {

        void setHeader(int size);

        void setBatches(List<QueuedBatch> batches);

        void deleteBatch(QueuedBatch fromBatch);

        void updateBatches(List<QueuedBatch> fromBatch);

        /**
         * The batch id is passed to the dialog so that a positive answer can name the batch in
         * clickedMobileDataUploadPositive.
         */
        void showMobileDataUploadDialog(String batchId);

    }

    public interface DocumentQueuePresenter {

        void load();

        void detach();

        void clickedSend(String batchId);

        void clickedMobileDataUploadPositive(String batchId);

    }

}
