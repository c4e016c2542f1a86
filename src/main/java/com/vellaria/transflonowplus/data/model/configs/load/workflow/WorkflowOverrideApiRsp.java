package com.vellaria.transflonowplus.data.model.configs.load.workflow;

import java.util.ArrayList;
import java.util.List;

/**
 * A load's own workflow: the load-level steps and the steps of single stops.
 */
public class WorkflowOverrideApiRsp {
    private LoadWorkflowApiRsp loadWorkflow;
    private List<StopApiRsp> stopsWorkflow = new ArrayList<>();

    public LoadWorkflowApiRsp getLoadWorkflow() {
        return loadWorkflow;
    }

    public List<StopApiRsp> getStopsWorkflow() {
        return stopsWorkflow;
    }
}
