/*
 * Answers fleet questions for the current user by delegating each call to ChestWrapper. These
 * cover the registered fleet count, the fleet list, switching the current fleet, copilot presence
 * on any fleet, and whether the recipient's features allow speech. It keeps no state of its own
 * beyond the two injected wrappers.
 */
package com.vellaria.transflonowplus.v2.model.storage.prefs.fleet;

import com.vellaria.transflonowplus.v2.model.storage.wrappers.ChestWrapper;
import com.vellaria.transflonowplus.v2.model.storage.wrappers.ProviderWrapper;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.bean.FleetInfo;

import java.util.List;

public class FleetStoreImpl implements FleetStore {
    private final ChestWrapper chestWrapper;
    private final ProviderWrapper providerWrapper;


    public FleetStoreImpl(ChestWrapper chestWrapper, ProviderWrapper providerWrapper) {
        this.chestWrapper = chestWrapper;
        this.providerWrapper = providerWrapper;
    }

    @Override
    public int getUserFleetCount() {
        return chestWrapper.getRegisteredFleetCount();
    }

    @Override
    public boolean hasVoice() {
        return chestWrapper.getRecipient().getFeatures().canSpeech();
    }

    @Override
    public List<FleetInfo> getFleets() {
       return chestWrapper.getFleets();
    }

    @Override
    public void setCurrentFleet(FleetInfo fleetInfo) {
        chestWrapper.setCurrentFleet(fleetInfo);
    }

    @Override
    public boolean hasCopilotOnAnyFleet() {
        return chestWrapper.hasCopilotOnAnyFleet();
    }
}
