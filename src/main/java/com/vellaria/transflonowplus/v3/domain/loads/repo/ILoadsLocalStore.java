package com.vellaria.transflonowplus.v3.domain.loads.repo;

import com.vellaria.transflonowplus.v3.domain.common.repo.local.Store;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Load;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * The loads kept on the device, used when the server cannot be reached.
 */
public interface ILoadsLocalStore extends Store<Load> {

    Observable<List<Load>> getAll(String fleetId);
}
