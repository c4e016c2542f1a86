/*
 * Pairs the two sides of the document queue container screen. The presenter receives load, sync
 * clicks, the mobile-data confirmation and detach. The view is told to show tabs, the last-sync
 * text, connection and failed-batch messages, and whether manual sync is enabled.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue;

import com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.TabItem;
import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPView;

import java.util.List;

public class DocumentQueueContainerContract {

    public interface DocumentQueuePresenter {
        void load();
        void clickedSync();
        void clickedMobileDataUploadPositive();
        void detach();
    }

    public interface DocumentQueueView extends MVPView {
        void showMobileDataUploadDialog();

        void displayNotConnected();

        void setupTabs(List<TabItem> tabs);

        void displayLastSync(String lastSync);

        void showFailedBatchError(String message);

        void enableManualSync(boolean enable);
    }
}
