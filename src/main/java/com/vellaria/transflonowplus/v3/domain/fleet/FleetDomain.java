/*
 * Read-only front for fleet queries: the constructor fetches an injector through
 * FleetInjector.Holder.i and injects itself, and each query then forwards straight to the injected
 * fleetRepo.
 */
package com.vellaria.transflonowplus.v3.domain.fleet;

import com.vellaria.transflonowplus.v3.domain.fleet.model.Fleet;
import com.vellaria.transflonowplus.v3.domain.fleet.repo.IFleetRepo;

import javax.inject.Inject;

public class FleetDomain {

    @Inject
    IFleetRepo fleetRepo;

    public FleetDomain() {
        FleetInjector.Holder.i.getInjector().inject(this);
    }

    public Fleet getCurrentFleet() {
        return fleetRepo.getCurrentFleet();
    }

    public Fleet getFleet(String droidAppKey) {
        return fleetRepo.getFleet(droidAppKey);
    }

    public int count() {
        return fleetRepo.count();
    }
}
