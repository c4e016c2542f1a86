package com.vellaria.transflonowplus.v2.mvvm.model.fleet;

import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.FleetMenu;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.FleetMenuItem;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.MenuItemStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * A fleet the user is registered with: who it is, its menu and how its dashboard shows it.
 */
public class Fleet {
    private final String fleetId;
    private final String logoUrl;
    private final String fleetName;
    private final String fleetType;
    private final String weatherApiKey;
    private final boolean performRegistrationValidation;
    private final boolean scanConfirmationEmailDisabled;
    private final FleetMenu menuConfig;
    private final FleetDashboard dashboard;

    public Fleet(String fleetId, String logoUrl, String fleetName, String fleetType, String weatherApiKey,
                 boolean performRegistrationValidation, boolean scanConfirmationEmailDisabled,
                 FleetMenu menuConfig, FleetDashboard dashboard) {
        this.fleetId = fleetId;
        this.logoUrl = logoUrl;
        this.fleetName = fleetName;
        this.fleetType = fleetType;
        this.weatherApiKey = weatherApiKey;
        this.performRegistrationValidation = performRegistrationValidation;
        this.scanConfirmationEmailDisabled = scanConfirmationEmailDisabled;
        this.menuConfig = menuConfig;
        this.dashboard = dashboard;
    }

    public String getFleetId() {
        return fleetId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getFleetName() {
        return fleetName;
    }

    public String getWeatherApiKey() {
        return weatherApiKey;
    }

    public boolean shouldPerformRegistrationValidation() {
        return performRegistrationValidation;
    }

    /**
     * Null when the fleet has no menu configured.
     */
    public FleetMenu getMenuConfig() {
        return menuConfig;
    }

    /**
     * The menu items the dashboard shows as dials, in the dashboard's order.
     */
    public List<FleetMenuItem> getDials() {
        return findItems(dashboard.getDials());
    }

    /**
     * The menu items the phone dashboard shows as tiles, in the dashboard's order.
     */
    public List<FleetMenuItem> getFeaturesV2() {
        return findItems(dashboard.getMainMenu());
    }

    /**
     * A blank tile that fills the rest of a features page; it has no function.
     */
    public FleetMenuItem makeDummy() {
        MenuItemStyle style = new MenuItemStyle(false, false, false, false, false,
                null, null, "", null, null, null);
        return new FleetMenuItem(null, FleetMenuItem.FUNCTION_DUMMY, FleetMenuItem.FUNCTION_DUMMY, style, null);
    }

    /**
     * As SessionModel matches the dashboard's options: the first menu item whose dash tag the
     * option holds ("home_loads" matches "loads"); an option no item matches is left out.
     */
    private List<FleetMenuItem> findItems(List<String> options) {
        List<FleetMenuItem> items = new ArrayList<>();
        if (menuConfig == null || options == null) {
            return items;
        }
        for (String option : options) {
            if (option == null) continue;

            for (FleetMenuItem item : menuConfig.getItems()) {
                if (item.getDashTag() != null && option.contains(item.getDashTag())) {
                    items.add(item);
                    break;
                }
            }
        }
        return items;
    }
}
