/*
 * Fleet repository that sends every query (current fleet, lookup by key, count) to the local
 * storage it was built with, adding no caching or transformation of its own.
 */
package com.vellaria.transflonowplus.v3.domain.fleet.repo;

import com.vellaria.transflonowplus.v3.domain.fleet.model.Fleet;

public class FleetRepo implements IFleetRepo {

    private final IFleetLocalStorage fleetLocalStorage;

    public FleetRepo(IFleetLocalStorage fleetLocalStorage) {
        this.fleetLocalStorage = fleetLocalStorage;
    }

    @Override
    public Fleet getCurrentFleet() {
        return fleetLocalStorage.getCurrentFleet();
    }

    @Override
    public Fleet getFleet(String droidAppKey) {
        return fleetLocalStorage.getFleet(droidAppKey);
    }

    @Override
    public int count() {
        return fleetLocalStorage.count();
    }
}
