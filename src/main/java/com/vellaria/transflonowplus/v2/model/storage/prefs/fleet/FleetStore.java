package com.vellaria.transflonowplus.v2.model.storage.prefs.fleet;

import com.vellaria.transflonowplus.v2.mvvm.model.fleet.bean.FleetInfo;

import java.util.List;

/**
 * The fleets the user registered with, and the active one.
 */
public interface FleetStore {
    int getUserFleetCount();

    boolean hasVoice();

    List<FleetInfo> getFleets();

    void setCurrentFleet(FleetInfo fleetInfo);

    boolean hasCopilotOnAnyFleet();
}
