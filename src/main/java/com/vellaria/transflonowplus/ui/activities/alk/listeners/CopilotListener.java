package com.vellaria.transflonowplus.ui.activities.alk.listeners;

import com.elrorio.cpik.CopilotMgr;
import com.vellaria.transflonowplus.ui.activities.alk.data.Config;

/**
 * On CoPilot's start-up, hands the fleet portal identity to CoPilot when the fleet manages its
 * routes in the portal, then reports event 0 so the view is shown.
 */
public class CopilotListener extends com.elrorio.cpik.CopilotListener {
    private final AlkEventListener eventListener;
    private final Config config;

    public CopilotListener(AlkEventListener eventListener, Config config) {
        this.eventListener = eventListener;
        this.config = config;
    }

    @Override
    public void onCPStartup() {
        if (config != null && config.isManagedInPortal) {
            CopilotMgr.setRouteSyncIdentity(config.partnerId, config.deviceId, config.driverId);
        }
        if (eventListener != null) {
            eventListener.onEvent(0, null);
        }
    }
}
