package com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel.data;

import com.vellaria.transflonowplus.v3.domain.loads.model.load.LoadSummary;

/**
 * A scan to start for the load, at a stop when its integration id is given.
 */
public class ScanConfig {
    public final String integrationStopId;
    public final LoadSummary loadSummary;

    public ScanConfig(String integrationStopId, LoadSummary loadSummary) {
        this.integrationStopId = integrationStopId;
        this.loadSummary = loadSummary;
    }
}
