/*
 * Supplies the fleet bindings. It hands back the storage passed to its constructor, and it builds
 * a FleetRepo around whatever storage the graph passes in. Both bindings are marked @Singleton,
 * and the injector's DoubleCheck wrapping keeps each one to a single instance per graph.
 */
package com.vellaria.transflonowplus.v3.domain.fleet;

import com.vellaria.transflonowplus.v3.domain.fleet.repo.FleetRepo;
import com.vellaria.transflonowplus.v3.domain.fleet.repo.IFleetLocalStorage;
import com.vellaria.transflonowplus.v3.domain.fleet.repo.IFleetRepo;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class FleetModule {

    private final IFleetLocalStorage fleetLocalStorage;

    public FleetModule(IFleetLocalStorage fleetLocalStorage) {

        this.fleetLocalStorage = fleetLocalStorage;
    }

    @Singleton
    @Provides
    public IFleetLocalStorage fleetLocalStorage() {
        return fleetLocalStorage;
    }

    @Singleton
    @Provides
    public IFleetRepo fleetRepo(IFleetLocalStorage fleetLocalStorage) {
        return new FleetRepo(fleetLocalStorage);
    }
}
