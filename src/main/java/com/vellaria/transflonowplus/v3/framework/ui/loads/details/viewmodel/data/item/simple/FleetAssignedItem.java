/*
 * SimpleItem whose value joins name and number. For example, "North" and "12" give "North (12)".
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.simple;

public class FleetAssignedItem extends SimpleItem {
    private static final String ASSIGNED_FROM_TITLE = "Assigned from";

    public FleetAssignedItem(String fleetName, String fleetNumber) {
        super(ASSIGNED_FROM_TITLE, String.format("%s (%s)", fleetName, fleetNumber));
    }
}
