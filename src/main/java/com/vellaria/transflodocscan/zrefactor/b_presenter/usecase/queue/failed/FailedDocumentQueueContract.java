/*
 * Declares the two interfaces of the failed-batch queue screen: the presenter loads and detaches,
 * and the view shows a count, a list or an empty state, then applies later list updates and single
 * removals.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.failed;

import com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.failed.FailedBatch;
import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPView;

import java.util.List;

public class FailedDocumentQueueContract {

    public interface FailedDocumentView extends MVPView {

        void setHeader(int size);

        void setBatches(List<FailedBatch> fromIterable);

        void displayNoDocuments();

        void update(List<FailedBatch> fromBatch);

        void delete(FailedBatch fromBatch);

    }

    public interface FailedDocumentPresenter {

        void load();

        void detach();

    }

}
