/*
 * Reads the current fleet, one fleet by its key, and how many fleets there are.
 */
package com.vellaria.transflonowplus.v3.domain.fleet.repo;

import com.vellaria.transflonowplus.v3.domain.fleet.model.Fleet;

public interface IFleetRepo {

    Fleet getCurrentFleet();

    Fleet getFleet(String droidAppKey);

    int count();
}
