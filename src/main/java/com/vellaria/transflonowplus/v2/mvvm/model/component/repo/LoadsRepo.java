package com.vellaria.transflonowplus.v2.mvvm.model.component.repo;

import com.vellaria.transflonowplus.v2.mvvm.model.loads.LoadsSummary;

import rx.Observable;

/**
 * The fleet's load counters and the stored loads.
 */
public interface LoadsRepo {

    /**
     * Blocks on the server; on failure the last summary is returned.
     */
    LoadsSummary getLoadsSummary(String fleetId);

    /**
     * Whether a stored load is in transit, so its position is still tracked.
     */
    Observable<Boolean> hasTrackableLoads();
}
