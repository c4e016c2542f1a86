/*
 * Copies dashboard options into a FleetDashboard: the mode is kept, and the dials and main-menu
 * entries go into new ArrayLists, so the result does not share the source lists; both lists must
 * be non-null.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.fleet.adapter;

import com.vellaria.transflonowplus.data.model.recipients.DashboardV2Options;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.FleetDashboard;

import java.util.ArrayList;

public class FleetDashboardAdapter {

    public FleetDashboard oldFleetDashboardToFleetDashboard(DashboardV2Options dashboard) {
        return new FleetDashboard(
                dashboard.getMode(),
                new ArrayList<>(dashboard.getDials()),
                new ArrayList<>(dashboard.getMainMenu())
        );
    }
}
