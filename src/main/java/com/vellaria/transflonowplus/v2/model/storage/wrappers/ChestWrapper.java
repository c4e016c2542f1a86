package com.vellaria.transflonowplus.v2.model.storage.wrappers;

import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.v2.model.menu.main.OverflowMenuItem;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.bean.FleetInfo;
import com.vellaria.transflonowplus.v2.presenter.usecase.dashboard.FleetSummary;

import java.util.List;

/**
 * The fleet (recipient), menu and UI-mode state the stores read from Chest.
 */
public interface ChestWrapper {

    int getRegisteredFleetCount();

    String getCurrentFleetId();

    String getCurrentFleetName();

    FleetSummary getCurrentFleetSummary();

    /**
     * 1 classic, 2 modern, 3 chosen by the user; from the active fleet's dashboard options.
     */
    int getFleetPreferredUIMode();

    /**
     * The same as {@link #getFleetPreferredUIMode()} for the fleet being registered.
     */
    int getRegFleetPreferredUIMode();

    List<OverflowMenuItem> getOverflowMenuItems(int menuItemPosition);

    List<OverflowMenuItem> getOverflowMenuItems(String dashTag);

    MenuConfigModel getConfigModel();

    RecipientHelper getRecipient();

    List<FleetInfo> getFleets();

    void setCurrentFleet(FleetInfo fleet);

    boolean hasCopilotOnAnyFleet();
}
