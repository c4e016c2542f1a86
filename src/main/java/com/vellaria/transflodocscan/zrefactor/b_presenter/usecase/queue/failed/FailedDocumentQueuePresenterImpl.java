/*
 * Loads the user's batches in the FAILED state, turns each into a FailedBatch and hands the list
 * to the view, doing the queue work on the io scheduler and the view calls on the Android main
 * thread. Only after that first list arrives does it subscribe to the queue manager's batch-state
 * stream. From that stream, UPDATE events become list refreshes and DELETE events become single
 * removals. Both subscriptions share one CompositeDisposable, which detach clears before dropping
 * the view.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.failed;

import com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.failed.FailedBatch;
import com.vellaria.transflodocscan.zrefactor.b_presenter.BasePresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._di.PresenterComponentProvider;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.batch.Batch;
import com.vellaria.transflodocscan.zrefactor.c_model.queue.QueueManager;
import com.vellaria.transflodocscan.zrefactor.c_model.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class FailedDocumentQueuePresenterImpl
        extends BasePresenter<FailedDocumentQueueContract.FailedDocumentView>
        implements FailedDocumentQueueContract.FailedDocumentPresenter {

    @Inject
    QueueManager queueManager;

    private CompositeDisposable disposable;

    public FailedDocumentQueuePresenterImpl(FailedDocumentQueueContract.FailedDocumentView view) {
        super(view);
        PresenterComponentProvider.getPresenterComponent().inject(this);
        disposable = new CompositeDisposable();
    }

    @Override
    public void load() {
        // toList emits only when the upstream completes, gathering every mapped batch into one
        // list; for example, three failed batches reach the view as one three-item list and
        // setHeader receives 3.
        disposable.add(queueManager.getUserBatches(b -> b.getState() == Batch.STATE.FAILED)
                .flatMap(batches -> Observable.fromIterable(batches))
                .map(FailedBatch::fromBatch)
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(batches -> {
                    getView().setHeader(batches.size());
                    getView().setBatches(batches);
                    // An empty result still calls setHeader(0) and setBatches with an empty list
                    // before the empty state is shown.
                    if (batches.isEmpty()) {
                        getView().displayNoDocuments();
                    }
                    // The state stream is subscribed here, after the first list has been shown, so
                    // change events arrive only once there is a list to change.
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
                            // For UPDATE, obj is cast to a list of Batch and each item is
                            // converted; for DELETE it is cast to a single Batch; all other states
                            // are ignored.
                            getView().update(CollectionUtils
                                    .map((List<Batch>) response.obj, FailedBatch::fromBatch));
                            break;
                        case DELETE:
                            getView().delete(FailedBatch.fromBatch((Batch) response.obj));
                            break;
                        default:
                            break;
                    }
                }));
    }

    @Override
    public void detach() {
        // clear disposes the current subscriptions but leaves the container usable, so load can
        // add new ones after detach.
        disposable.clear();
        attach(null);
    }
}
