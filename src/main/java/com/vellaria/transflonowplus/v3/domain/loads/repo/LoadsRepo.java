/*
 * Serves loads from a remote store, with a local cache as the fallback and write-back target.
 * findLoadById prefers the remote copy, falls back to the cache on error, stores the result, fills
 * in a default workflow if needed, restores stop completion, and publishes the load to
 * LegacyAdapter. getAll syncs a fleet's cache with the remote list, keeps cached details, and
 * falls back to the cache on any failure. It returns the loads sorted newest delivery first, and
 * both filter methods build on it.
 */
package com.vellaria.transflonowplus.v3.domain.loads.repo;

import com.vellaria.transflonowplus.v3.domain.Scheduler3;
import com.vellaria.transflonowplus.v3.domain.common.model.EntityUtil;
import com.vellaria.transflonowplus.v3.domain.exceptions.LoadDetailsMissingException;
import com.vellaria.transflonowplus.v3.domain.loads.model.CompleteStepMessage;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Load;
import com.vellaria.transflonowplus.v3.domain.loads.model.workflow.Workflow;
import com.vellaria.transflonowplus.v3.domain.loads.model.workflow.WorkflowConfig;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.LegacyAdapter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoadsRepo {

    private final ILoadsRemoteStore remoteStore;
    private final ILoadsLocalStore loadsLocalStore;


    public LoadsRepo(ILoadsRemoteStore dataSource, ILoadsLocalStore localStore) {
        this.remoteStore = dataSource;
        this.loadsLocalStore = localStore;
    }

    /**
     * A cached load used as the fallback must exist and have details, otherwise the remote error
     * message is rethrown. Whatever load results is written back to the cache, even one that came
     * from it.
     */
    public Observable<Load> findLoadById(String id) {
        return remoteStore.findLoadById(id)
                .onErrorResumeNext(error ->
                        loadsLocalStore.find(id)
                                .map(load -> {
                                    assertLoad(error, load);
                                    return load;
                                }))
                .map(load -> {
                    loadsLocalStore.insertOrUpdate(load);
                    return restoreLoad(load);
                })
                .map(load -> {
                    LegacyAdapter.setCurrentLoad(load);
                    return load;
                })
                .compose(Scheduler3.observable());
    }

    /**
     * A missing load raises IllegalArgumentException; a load without details raises
     * LoadDetailsMissingException, which carries that load.
     */
    private void assertLoad(Throwable error, Load load) {
        if (load == null) {
            throw new IllegalArgumentException(error.getMessage());
        }

        if (load.getDetails() == null) {
            throw new LoadDetailsMissingException(error.getMessage(), load);
        }
    }

    private Load restoreLoad(Load load) {
        // When the load has no workflow, the fleet's default is fetched synchronously from the
        // remote store and attached before stop state is restored.
        if (load.getDetails().getWorkflow() == null) {
            load.getDetails().setWorkflow(getDefaultWorkflow(load.getSummary().getFleetId()));
        }

        load.getDetails().getWorkflow().restoreState(load);
        return load;
    }

    /**
     * Reads only the cache, without restoring workflow state or publishing the load.
     */
    public Observable<Load> findCachedLoad(String id) {
        return loadsLocalStore.find(id);
    }

    public Workflow getDefaultWorkflow(String fleetId) {
        return remoteStore.getDefaultWorkflow(fleetId);
    }

    public Observable<Boolean> send(CompleteStepMessage completeMessage) {
        return remoteStore.completeStep(completeMessage).compose(Scheduler3.observable());
    }

    /**
     * Matches state case-insensitively, so "InTransit" also matches "intransit".
     */
    public Single<List<Load>> filterByState(String fleetId, String state) {
        return getAll(fleetId).toObservable()
                .flatMap(Observable::fromIterable)
                .filter(load -> load.getSummary().getState().equalsIgnoreCase(state))
                .toList();
    }

    /**
     * Matches the extra load status case-insensitively over the same sorted list.
     */
    public Single<List<Load>> filterByStatus(String fleetId, String status) {
        return getAll(fleetId).toObservable()
                .flatMap(Observable::fromIterable)
                .filter(load -> load.getSummary().getExtra().getLoadStatus().equalsIgnoreCase(status))
                .toList();
    }

    public Single<List<Load>> getAll(String fleetId) {
        return remoteStore.getLoads(fleetId)
                .flatMap(loads -> Single.fromObservable(loadsLocalStore.getAll(fleetId))
                        .map(cached -> {
                            // merge must run before the insert: it collects ids of cached loads
                            // missing from the remote list, and it copies cached details onto the
                            // fresh loads so they are stored.
                            loadsLocalStore.delete(merge(loads, cached));
                            loadsLocalStore.insertOrUpdate(loads);
                            return loads;
                        }))
                .onErrorResumeNext(error -> Single.fromObservable(loadsLocalStore.getAll(fleetId)))
                .map(loads -> {
                    // Sorts the returned list in place.
                    Collections.sort(loads, (o1, o2) -> compare(o1, o2));

                    return loads;
                });
    }

    // Newest delivery first
    private int compare(Load a, Load b) {
        long d1 = a.getSummary().getDeliveryTimestamp();

        // The arguments are swapped for a descending order: with a at 100 and b at 200 the result
        // is positive, so b comes first.
        return Long.compare(b.getSummary().getDeliveryTimestamp(), d1);
    }

    private List<String> merge(List<Load> loads, List<Load> cached) {
        List<String> delete = new ArrayList<>();

        for (Load c : cached) {
            Load load = EntityUtil.find(c.getId(), loads);

            if (load == null) {
                delete.add(c.getId());
            } else {
                load.setDetails(c.getDetails());
            }
        }

        return delete;
    }

    public WorkflowConfig getWorkflowConfig(String fleetId) {
        return remoteStore.getWorkflowConfig(fleetId);
    }

}
