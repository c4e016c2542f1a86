/*
 * Lists the user's SENT and SENT_PENDING batches on the completed tab and keeps that list current.
 * load fetches the filtered batches, converts each one to a CompletedBatch, and gives the view the
 * list and its count. Only then does it subscribe to batch updates and deletions, and each of
 * these also refreshes the retention text. Resend clicks go through the Wi-Fi-only check before
 * QueueManager sends the batch. All subscriptions share one CompositeDisposable, which detach
 * clears.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.completed;

import com.vellaria.transflodocscan.api.PTCClient;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.completed.CompletedBatch;
import com.vellaria.transflodocscan.zrefactor.b_presenter.BasePresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._di.PresenterComponentProvider;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Behavior;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.batch.Batch;
import com.vellaria.transflodocscan.zrefactor.c_model.queue.QueueManager;
import com.vellaria.transflodocscan.zrefactor.c_model.utils.CollectionUtils;
import com.vellaria.transflodocscan.zrefactor.c_model.utils.Connectivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class CompletedDocumentQueuePresenterImpl extends BasePresenter<CompletedDocumentQueueContract.CompletedDocumentView> implements CompletedDocumentQueueContract.CompletedDocumentPresenter {

    @Inject
    QueueManager queueManager;

    private CompositeDisposable disposable;

    public CompletedDocumentQueuePresenterImpl(CompletedDocumentQueueContract.CompletedDocumentView view) {
        super(view);
        PresenterComponentProvider
                .getPresenterComponent()
                .inject(this);
        disposable = new CompositeDisposable();
    }

    @Override
    public void load() {
        // flatMap splits the fetched list into single batches, and map and toList rebuild it as
        // CompletedBatch items. An empty input still emits one empty list.
        disposable.add(queueManager.getUserBatches(batch -> batch.getState() == Batch.STATE.SENT ||
                batch.getState() == Batch.STATE.SENT_PENDING)
                .flatMap(Observable::fromIterable)
                .map(CompletedBatch::fromBatch)
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(batches -> {
                    getView().setHeader(batches.size());
                    getView().setBatches(batches);
                    // For an empty list the retention text is loaded here. Otherwise it waits for
                    // the first UPDATE or DELETE event.
                    if (batches.isEmpty()) {
                         refreshUI();
                    }
                    // Batch events are subscribed only after setBatches, so updates never reach
                    // the view before the first list.
                    registerBatch();
                }, Throwable::printStackTrace));
    }

    private void registerBatch() {
        disposable.add(queueManager.getBatchState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    switch (response.state) {
                        case UPDATE:
                            // UPDATE carries a List<Batch> in obj and DELETE carries a single
                            // Batch. Both are converted with CompletedBatch.fromBatch before they
                            // reach the view.
                            getView().updateBatches(CollectionUtils.map(
                                    (List<Batch>) response.obj,
                                    CompletedBatch::fromBatch));
                            refreshUI();
                            break;
                        case DELETE:
                            getView().deleteBatch(CompletedBatch.fromBatch(
                                    (Batch) response.obj));
                            refreshUI();
                            break;
                    }
                }));
    }

    @Override
    public void refreshUI() {
        disposable.add(queueManager.getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    // The retention value is divided by 3,600,000 milliseconds to get hours, and
                    // the result is truncated. For example, 86,400,000 gives 24 and 5,400,000
                    // gives 1.
                    int hours = (int) (config.getBehavior().getLong(
                            Behavior.COMPLETED_DOC_RETAIN_TS) / 3600000);
                    getView().updateUI(hours);
                }));
    }

    @Override
    public void detach() {
        disposable.clear();
        attach(null);
    }

    @Override
    public void clickedResend(String internalId) {
        if (isConnectedToMobileData() &&
                queueManager.isWifiOnly()) {
            getView().showMobileDataUploadDialog(internalId);
        } else {
            synchronize(internalId);
        }
    }

    @Override
    public void clickedMobileDataUploadPositive(String internalId) {
        synchronize(internalId);
    }

    private boolean isConnectedToMobileData() {
        return Connectivity.isConnectedToMobileData(
                PTCClient.getInstance().getContext());
    }

    private void synchronize(String internalId) {
        if (Connectivity.hasInternet(PTCClient.getInstance().getContext())) {
            // Sending moves the batch to SENT_PENDING. The result and any error are both ignored,
            // so this call does not update the view. Without internet, nothing happens.
            disposable.add(queueManager.send(internalId,
                    Batch.STATE.SENT_PENDING)
                    .subscribe(batch -> {
                    }, error -> {
                    }));
        }
    }
}
