package com.vellaria.transflonowplus.v2.mvvm.model.component.repo;

import com.vellaria.transflonowplus.v2.mvvm.model.fleet.Fleet;

import java.util.List;

/**
 * The fleets the user is registered with, and which one is active.
 */
public interface FleetRepo {

    /**
     * Null when no user or no active fleet is stored.
     */
    Fleet getCurrentFleet();

    List<Fleet> getFleets();

    /**
     * An unknown id leaves the active fleet as it is.
     */
    void setCurrentFleet(String fleetId);
}
