/*
 * Drives the document queue container screen from QueueManager. load marks the queue visible,
 * builds three tabs and shows the stored last-sync time. It then subscribes to queue state, which
 * toggles manual sync and refreshes the time, and to batch state, which reports failed batches. A
 * sync click may ask for mobile-data confirmation before forcing a sync. detach clears both
 * subscriptions, hides the queue and drops the view.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue;

import com.google.gson.Gson;
import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.api.PTCClient;
import com.vellaria.transflodocscan.util.DateFormatter;
import com.vellaria.transflodocscan.util.Log;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.TabItem;
import com.vellaria.transflodocscan.zrefactor.b_presenter.BasePresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._di.PresenterComponentProvider;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.batch.Batch;
import com.vellaria.transflodocscan.zrefactor.c_model.queue.QueueHelper;
import com.vellaria.transflodocscan.zrefactor.c_model.queue.QueueManager;
import com.vellaria.transflodocscan.zrefactor.c_model.utils.Connectivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DocumentQueueContainerPresenterImpl extends BasePresenter<DocumentQueueContainerContract.DocumentQueueView> implements DocumentQueueContainerContract.DocumentQueuePresenter {


    @Inject
    QueueManager queueManager;

    /**
     * Holds the subscriptions made in load. clear() in detach disposes them but keeps the
     * container usable, so a later load can add new ones.
     */
    private CompositeDisposable disposable;

    public DocumentQueueContainerPresenterImpl(DocumentQueueContainerContract.DocumentQueueView view) {
        super(view);
        PresenterComponentProvider
                .getPresenterComponent()
                .inject(this);
        disposable = new CompositeDisposable();
    }

    @Override
    public void load() {
        queueManager.setVisible(true);
        setupTabs();
        showLasySyncTime(queueManager.getLastSyncTime());
        // Events are observed on the main thread because they touch the view. IDLE enables manual
        // sync, SYNCING and SYNCING_SINGLE disable it, and any other state is ignored.
        disposable.add(queueManager.getQueueState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    switch (response.state) {
                        case IDLE:
                            getView().enableManualSync(true);
                            break;
                        case SYNCING:
                            // A SYNCING event must carry a Long timestamp in obj, which this cast
                            // unboxes.
                            long syncTime = (long) response.obj;
                            Log.d(QueueManager.TAG, response.state + " " +
                                    new Gson().toJson(syncTime));
                            showLasySyncTime(syncTime);
                            getView().enableManualSync(false);
                            break;
                        case SYNCING_SINGLE:
                            getView().enableManualSync(false);
                            break;

                    }
                }));

        // No schedulers are set on this stream, so callbacks run on the thread where QueueManager
        // emits. Only ERROR is handled, and it expects the failed Batch in obj.
        disposable.add(queueManager.getBatchState()
                .subscribe(response -> {
                    switch (response.state) {
                        case ERROR:
                            Batch batch = (Batch) response.obj;
                            getView().showFailedBatchError(
                                    QueueHelper.buildFailedBatchMsg(batch));
                            break;
                    }
                }));
    }

    /**
     * A time of 0 or less shows an empty string instead of a formatted date.
     */
    private void showLasySyncTime(long syncTime) {
        if (syncTime > 0) {
            getView().displayLastSync(DateFormatter.toLastSync(syncTime));
        } else {
            getView().displayLastSync("");
        }
    }

    @Override
    public void clickedSync() {
        // The dialog appears only when the connection is mobile data and the Wi-Fi-only setting is
        // on. Otherwise the code goes straight to the internet check.
        if (isConnectedToMobileData() &&
                queueManager.isWifiOnly()) {
            getView().showMobileDataUploadDialog();
        } else {
            synchronize();
        }
    }

    @Override
    public void clickedMobileDataUploadPositive() {
        synchronize();
    }

    private boolean isConnectedToMobileData() {
        return Connectivity.isConnectedToMobileData(
                PTCClient.getInstance().getContext());
    }

    /**
     * forceSync runs only when some internet connection exists. Otherwise the view shows the
     * not-connected message.
     */
    private void synchronize() {
        if (Connectivity.hasInternet(PTCClient.getInstance().getContext())) {
            queueManager.forceSync();
        } else {
            getView().displayNotConnected();
        }
    }

    /**
     * The view receives the tabs in this order: queued, completed, failed.
     */
    private void setupTabs() {
        List<TabItem> tabItems = new ArrayList<>();
        tabItems.add(getQueuedTab());
        tabItems.add(getCompletedTab());
        tabItems.add(getFailedTab());
        getView().setupTabs(tabItems);
    }

    private TabItem getQueuedTab() {
        return new TabItem(R.drawable.ic_que_icon,
                R.string.document_queue_queued_tab_title,
                TabItem.TYPE.QUEUED);
    }

    private TabItem getCompletedTab() {
        return new TabItem(R.drawable.ic_check_filled,
                R.string.document_queue_completed_tab_title,
                TabItem.TYPE.COMPLETED);
    }

    private TabItem getFailedTab() {
        return new TabItem(R.drawable.ic_close,
                R.string.document_queue_failed_tab_title,
                TabItem.TYPE.FAILED);
    }


    @Override
    public void detach() {
        // Clearing first stops the state callbacks before the view is set to null.
        disposable.clear();
        queueManager.setVisible(false);
        attach(null);
    }
}
