/*
 * Supplies load data. getLoadsSummary runs a blocking, cloud-only counters operation for one fleet
 * and keeps the result in a field. hasTrackableLoads wraps a local database check in a deferred
 * Observable.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.component.repo;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.model.loads.CountersModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.impl.load.GetHomePageCountersOperation;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.LoadsRepo;
import com.vellaria.transflonowplus.v2.mvvm.model.loads.LoadsSummary;
import com.vellaria.transflonowplus.v2.mvvm.view.component.repo.db.LoadsDBHelper;

import java.util.ArrayList;

import rx.Observable;

public class LoadsRepoImpl implements LoadsRepo {

    /**
     * This fallback is returned until a fetch succeeds. Its timestamp of 0 sets it apart from
     * fetched summaries, which carry System.currentTimeMillis().
     */
    private LoadsSummary loadsSummary = new LoadsSummary(0l, 0l, 0l, 0l,0l, 0l, new ArrayList<>());
    private final LoadsDBHelper dbHelper = new LoadsDBHelper();

    @Override
    public LoadsSummary getLoadsSummary(String fleetId) {
        try {
            GetHomePageCountersOperation op = new GetHomePageCountersOperation(TransFloApp.instance, fleetId, "cloud_only");
            CountersModel c = op.doWork();

            loadsSummary = new LoadsSummary(System.currentTimeMillis()
                    , c.getAvailable()
                    , c.getAccepted()
                    , c.getDeclined()
                    , c.getInTransit()
                    , c.getDelivered()
                    , c.getCurrentInTransit());
        } catch (JustThrowable justThrowable) {
            // On failure the previous summary is returned unchanged, so callers get possibly stale
            // counts instead of an error.
            justThrowable.printStackTrace();
        }
        return loadsSummary;
    }

    @Override
    public Observable<Boolean> hasTrackableLoads() {
        // defer runs the database query again at each subscription, on the subscribing thread. A
        // thrown exception reaches subscribers through onError.
        return Observable.defer(() -> {
            try {
                return Observable.just(dbHelper.hasTrackableLoads());
            } catch (Exception e) {
                e.printStackTrace();
                return Observable.error(e);
            }
        });
    }
}
