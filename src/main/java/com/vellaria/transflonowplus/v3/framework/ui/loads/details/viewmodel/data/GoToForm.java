/*
 * Immutable value object that bundles a status, step, stop and leg identifiers (plain and
 * integration variants), an action string, an override id, an end-of-workflow flag and a
 * LoadSummary, all exposed as public final fields.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data;

import com.vellaria.transflonowplus.v3.domain.loads.model.load.LoadSummary;

public class GoToForm {
    public final String status;
    public final String stepId;
    public final String stopId;
    public final String legId;
    public final String integrationStopId;
    public final String integrationLegId;
    public final String action;
    public final String overrideId;
    public final boolean endWorkflow;
    public final LoadSummary loadSummary;

    /**
     * Stores every argument exactly as given with no checks, so any of the strings or the summary
     * may be null.
     */
    public GoToForm(String status, String stepId, String stopId, String legId, String integrationStopId, String integrationLegId, String action, String overrideId, boolean endWorkflow, LoadSummary loadSummary) {
        this.status = status;
        this.stepId = stepId;
        this.stopId = stopId;
        this.legId = legId;
        this.integrationStopId = integrationStopId;
        this.integrationLegId = integrationLegId;
        this.action = action;
        this.overrideId = overrideId;
        this.endWorkflow = endWorkflow;
        this.loadSummary = loadSummary;
    }
}
