/*
 * Builds the app's Fleet model from a RecipientHelper. The menu configuration goes through
 * FleetMenuAdapter, the dashboard options go through FleetDashboardAdapter, and the remaining
 * recipient fields pass straight to the Fleet constructor.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.fleet.adapter;

import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.Fleet;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.FleetDashboard;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.FleetMenu;

public class FleetAdapter {

    private final FleetMenuAdapter fleetMenuAdapter = new FleetMenuAdapter();
    private final FleetDashboardAdapter fleetDashboardAdapter = new FleetDashboardAdapter();

    public Fleet convertToFleet(RecipientHelper recipient) {
        FleetMenu menu = fleetMenuAdapter.convertMenu(recipient.getMenuConfiguration());
        // Missing dashboard options give FleetDashboard.empty() rather than null. A null menu
        // configuration, by contrast, yields a null menu, because convertMenu returns null for it.
        FleetDashboard dashboard = (recipient.getDashboardV2Options() != null) ?
                fleetDashboardAdapter.oldFleetDashboardToFleetDashboard(recipient.getDashboardV2Options()) :
                FleetDashboard.empty();

        return new Fleet(
                recipient.getRecipientId(),
                recipient.getLogoUrl(),
                recipient.getRecipientName(),
                recipient.getRecipientType(),
                recipient.getWeatherKey(),
                recipient.isPerformRegistrationValidationEnabled(),
                recipient.isScanConfirmationEmailDisabled(),
                menu, dashboard
        );
    }
}
