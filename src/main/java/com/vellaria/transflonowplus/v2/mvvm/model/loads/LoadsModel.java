/*
 * Loads the loads summary for the current fleet in the background and publishes it through a Flow
 * that views can observe. A reload starts when refreshLoadSummary is called directly or when a
 * LOADS_REPORT_UPDATE message arrives. The work is tracked under ID_LOAD_SUMMARY, which
 * unSubscribe uses to cancel it.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.loads;

import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.mvvm.model.BaseModel;
import com.vellaria.transflonowplus.v2.mvvm.model.Flow;
import com.vellaria.transflonowplus.v2.mvvm.model.component.message.Message;
import com.vellaria.transflonowplus.v2.mvvm.model.component.message.MessageID;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.FleetRepo;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.LoadsRepo;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoadsModel extends BaseModel {
    public static final int ID_LOAD_SUMMARY = 2;

    @Inject
    LoadsRepo loadsRepo;

    @Inject
    FleetRepo fleetRepo;

    private final Flow<LoadsSummary> flowLoadSummary;

    public LoadsModel() {
        // Injection runs first, so loadsRepo and fleetRepo are set before any refresh can use
        // them.
        AppComponentProvider.getAppComponent().inject(this);
        flowLoadSummary = new Flow<>();
    }

    public void refreshLoadSummary() {
        // The current fleet is read inside the callable, so it is looked up on the IO thread when
        // the work runs. Results arrive on the main thread. Errors go to an empty handler, so a
        // failure never reaches the flow.
        addSubscription(ID_LOAD_SUMMARY, Observable.fromCallable(() -> loadsRepo.getLoadsSummary(fleetRepo.getCurrentFleet().getFleetId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(summary -> flowLoadSummary.onSuccess(summary), throwable -> { }));
    }

    public Flow<LoadsSummary> getFlowLoadSummary() {
        return flowLoadSummary;
    }

    /**
     * Passes the repository's observable straight through; no threads are set here.
     */
    public Observable<Boolean> hasInTransitLoad() {
        return loadsRepo.hasTrackableLoads();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.id) {
            // A loads report update reloads the summary; other ids are ignored.
            case MessageID.LOADS_REPORT_UPDATE:
                refreshLoadSummary();
                break;
        }
    }

    public void unSubscribe() {
        unSubscribe(ID_LOAD_SUMMARY);
    }
}
