/*
 * Drives the pending queue screen. load fetches the batches that are NOT_SENT or PENDING, maps
 * them to QueuedBatch and gives them to the view on the main thread, then subscribes to
 * batch-state changes for UPDATE and DELETE events. Sending checks the connection first: on mobile
 * data with the queue set to wifi-only, the view is asked to confirm, and a positive answer or any
 * other connection goes to synchronize. All subscriptions share one CompositeDisposable, which
 * detach disposes.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.pending;

import com.vellaria.transflodocscan.api.PTCClient;
import com.vellaria.transflodocscan.util.Log;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.pending.QueuedBatch;
import com.vellaria.transflodocscan.zrefactor.b_presenter.BasePresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._di.PresenterComponentProvider;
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

public class DocumentQueuePresenterImpl
        extends BasePresenter<DocumentQueueContract.DocumentQueueView>
        implements DocumentQueueContract.DocumentQueuePresenter {

    @Inject
    QueueManager queueManager;

    private CompositeDisposable disposable;

    public DocumentQueuePresenterImpl(DocumentQueueContract.DocumentQueueView view) {
        super(view);
        PresenterComponentProvider.getPresenterComponent().inject(this);
        disposable = new CompositeDisposable();
    }

    @Override
    public void load() {
        disposable.add(queueManager.getUserBatches(b -> b.getState() == Batch.STATE.NOT_SENT
                || b.getState() == Batch.STATE.PENDING)
                .flatMap(batches -> Observable.fromIterable(batches))
                .map(QueuedBatch::fromBatch)
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(batches -> {
                    // Only the list is passed; this presenter never calls setHeader.
                    getView().setBatches(batches);
                    // Subscribing to state changes after the first list is set means updates and
                    // deletions always apply to a list the view already holds.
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
                            Log.d(getClass().getSimpleName() + "xxx", "UPDATE ");
                            // The unchecked cast relies on UPDATE events carrying a List of Batch
                            // in obj, while DELETE events carry a single Batch.
                            update((List<Batch>) response.obj);
                            break;
                        case DELETE:
                            getView().deleteBatch(QueuedBatch.fromBatch((Batch) response.obj));
                            break;
                        default:
                            break;
                    }
                }, Throwable::printStackTrace));
    }

    private void update(List<Batch> batches) {
        getView().updateBatches(CollectionUtils.map(batches, QueuedBatch::fromBatch));
    }

    @Override
    public void detach() {
        Log.d(getClass().getSimpleName() + "xxx", "detach()");
        // Unlike clear, dispose makes the container dispose anything added later at once, so this
        // presenter instance cannot load or send again after detach.
        disposable.dispose();
        attach(null);
    }

    @Override
    public void clickedSend(String id) {
        // Example: on mobile data with isWifiOnly true, the dialog is shown and nothing is sent;
        // on Wi-Fi, or on mobile data with isWifiOnly false, synchronize runs directly.
        if (isConnectedToMobileData() && queueManager.isWifiOnly()) {
            getView().showMobileDataUploadDialog(id);
        } else {
            synchronize(id);
        }
    }

    @Override
    public void clickedMobileDataUploadPositive(String id) {
        // The user has accepted a mobile-data upload, so the wifi-only check is skipped.
        synchronize(id);
    }

    /************************************************************************************************************
     ************************************************************************************************************
     * HELPER METHODS
     ***********************************************************************************************************
     ***********************************************************************************************************/

    private boolean isConnectedToMobileData() {
        return Connectivity.isConnectedToMobileData(PTCClient.getInstance().getContext());
    }

    private void synchronize(String id) {
        // Without internet the send is not attempted and the view is not told.
        if (Connectivity.hasInternet(PTCClient.getInstance().getContext())) {
            // The result and any error are both discarded, so the view gets no direct report of
            // the outcome.
            disposable.add(queueManager.send(id)
                    .subscribe(batchModel -> {
                    }, throwable -> {
                    }));
        }
    }

}
