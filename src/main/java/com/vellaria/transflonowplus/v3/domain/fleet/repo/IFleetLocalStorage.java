package com.vellaria.transflonowplus.v3.domain.fleet.repo;

import com.vellaria.transflonowplus.v3.domain.fleet.model.Fleet;

/**
 * The fleets the user is registered with, as stored on the device.
 */
public interface IFleetLocalStorage {

    Fleet getCurrentFleet();

    Fleet getFleet(String fleetId);

    int count();
}
