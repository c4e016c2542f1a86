package com.vellaria.transflonowplus.v2.mvvm.model.fleet;

import java.util.ArrayList;
import java.util.List;

/**
 * How the fleet lays out the dashboard: its UI mode, the dash tags of the dials and those of the
 * main menu tiles, in display order.
 */
public class FleetDashboard {
    private final String mode;
    private final List<String> dials;
    private final List<String> mainMenu;

    public FleetDashboard(String mode, List<String> dials, List<String> mainMenu) {
        this.mode = mode;
        this.dials = dials;
        this.mainMenu = mainMenu;
    }

    /**
     * A dashboard with no mode, no dials and no tiles.
     */
    public static FleetDashboard empty() {
        return new FleetDashboard(null, new ArrayList<>(), new ArrayList<>());
    }

    public List<String> getDials() {
        return dials;
    }

    public List<String> getMainMenu() {
        return mainMenu;
    }
}
