/*
 * Supplies the fleet dependencies to the Dagger graph: one local store, which is then handed into
 * one repository, each kept as a singleton for the lifetime of the graph.
 */
package com.vellaria.transflonowplus.v3.domain.common;

import com.vellaria.transflonowplus.v3.domain.fleet.repo.FleetRepo;
import com.vellaria.transflonowplus.v3.domain.fleet.repo.IFleetLocalStorage;
import com.vellaria.transflonowplus.v3.framework.cmp.repo.fleet.FleetLocalStore;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class CommonModule {

    @Provides
    @Singleton
    public FleetRepo fleetRepo(IFleetLocalStorage dataSrc) {
        return new FleetRepo(dataSrc);
    }

    @Provides
    @Singleton
    public IFleetLocalStorage fleetLocalStorage() {
        return new FleetLocalStore();
    }

}
