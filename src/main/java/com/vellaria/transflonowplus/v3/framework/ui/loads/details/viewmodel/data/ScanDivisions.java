package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data;

import com.vellaria.transflonowplus.v3.domain.loads.model.load.LoadSummary;

/**
 * A request to offer the scan choices for the load, at the stop of the current step.
 */
public class ScanDivisions {
    public final String integrationStopId;
    public final LoadSummary loadSummary;

    public ScanDivisions(String integrationStopId, LoadSummary loadSummary) {
        this.integrationStopId = integrationStopId;
        this.loadSummary = loadSummary;
    }
}
