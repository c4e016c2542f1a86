package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data;

import com.vellaria.transflonowplus.v3.domain.loads.model.load.LoadSummary;
import com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel.data.ScanConfig;

/**
 * A request to offer the scan choices for the load, at the stop of the current step.
 */
public class ScanDivisions extends ScanConfig {

    public ScanDivisions(String integrationStopId, LoadSummary loadSummary) {
        super(integrationStopId, loadSummary);
    }
}
