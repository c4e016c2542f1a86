/*
 * Pairs the two sides of the completed queue tab. The presenter receives load, refresh and detach,
 * plus resend actions keyed by a batch id. The view shows a batch-count header, sets, updates or
 * deletes completed batches, shows the retention hours, and asks for mobile-data confirmation for
 * one batch.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.completed;

import com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.completed.CompletedBatch;
import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPView;

import java.util.List;

public class CompletedDocumentQueueContract {

    public interface CompletedDocumentPresenter {
        void load();

        void refreshUI();

        void detach();

        void clickedResend(String batchId);

        void clickedMobileDataUploadPositive(String batchId);
    }

    public interface CompletedDocumentView extends MVPView {
        void setHeader(int batchesCount);

        void setBatches(List<CompletedBatch> batches);

        void updateBatches(List<CompletedBatch> batches);

        void deleteBatch(CompletedBatch batch);

        void updateUI(int hours);

        void showMobileDataUploadDialog(String batchId);
    }
}
